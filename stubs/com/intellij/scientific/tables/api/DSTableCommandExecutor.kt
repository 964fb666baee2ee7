// Stand-in for the tables library.
package com.intellij.scientific.tables.api

import com.intellij.scientific.tables.api.command.TableCommand
import com.intellij.scientific.tables.api.commandCodeProviders.TableCommandCodeProvider

interface DSSessionListener

interface DSTableCommandExecutor {
  val dataAccessorClass: Class<*>
  suspend fun executeCommand(tableCommand: TableCommand, tableCommandCodeProvider: TableCommandCodeProvider): Result<String>
  suspend fun executeCommand(commandCode: String): Result<String>
  suspend fun addSessionListener(listener: DSSessionListener)
  suspend fun removeSessionListener(listener: DSSessionListener)
  suspend fun restoreOutputWithoutStaticTableData()
}
