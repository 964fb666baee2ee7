package com.intellij.jupyter.split.frontend

import example.main
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.DynamicTest.dynamicTest
import org.junit.jupiter.api.TestFactory
import java.io.ByteArrayOutputStream
import java.io.PrintStream

class FrontendJobsTest {
  /** A test a job or rule: a line the example, joining the module as the IDE does, prints. */
  @TestFactory
  fun everyJobPrintsWhatTheBackendDid() = ByteArrayOutputStream().also {
    val out = System.out
    System.setOut(PrintStream(it, true))
    try { main() } finally { System.setOut(out) }
  }.toString().let { printed ->
    listOf(
      "table code: Success(cell 1: df.head())",
      "table command: Success(cell 1: df.sort_index())",
      "without a cell: Failure(",
      "session listeners: 1",
      "after removal: 0, restored: [RemoteTableCommandExecutorId(projectId=ProjectId(name=demo), editorId=EditorId(id=1), cellOrdinal=1)]",
      "show image in plots: [true, false, false]",
      "cell tasks: [1, 2]",
      "metadata: {(EditorId(id=1), 1, width)=3}",
      "metadata after removal: {}",
      "web view: kernel output",
      "web view: app update",
      "web view again, then the editor closed: [held]",
      "one client per editor: true",
      "/pom.xml, null]",
      "from web view: [(EditorId(id=1), widget message)]",
      "plots: [ProjectId(name=demo): PNG]",
    ).map { line -> dynamicTest(line) { assertTrue(line in printed, printed) } }
  }
}
