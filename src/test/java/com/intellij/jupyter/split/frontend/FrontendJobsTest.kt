/*
 * Runs the example's main once with standard output sent into a buffer, then restores the stream.
 * Each expected line then becomes its own dynamic test, which passes if that text appears anywhere
 * in the output and shows the whole output when it fails.
 */
package com.intellij.jupyter.split.frontend

import example.main
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.DynamicTest.dynamicTest
import org.junit.jupiter.api.TestFactory
import java.io.ByteArrayOutputStream
import java.io.PrintStream

class FrontendJobsTest {
  @TestFactory
  fun everyJobPrintsWhatTheBackendDid() = ByteArrayOutputStream().also {
    val out = System.out
    System.setOut(PrintStream(it, true))
    main()
    System.setOut(out)
  }.toString().let { printed ->
    listOf(
      "table: Success(cell 1: df.head()), Success(cell 1: df.sort_index())",
      "without a cell: [true, true]",
      "session listeners: 1",
      "after removal: 0, restored: [[demo, 1, 1]]",
      "show image in plots: [true, false, false]",
      "cell tasks: [1, 2]",
      "metadata: {(EditorId(id=1), 1, height)=120, (EditorId(id=3), 1, height)=120}",
      "metadata after removal: {}",
      "web view: [app update, kernel output], after reconnecting: [held, in order], one client: true",
      "output height: 120",
      "/pom.xml, null]",
      "from web view: [(EditorId(id=1), widget message)], plots: [ProjectId(name=demo): PNG]",
    ).map { line -> dynamicTest(line) { assertTrue(line in printed, printed) } }
  }
}
