// Stand-in for the tables library.
package com.intellij.scientific.tables.api.commandCodeProviders

import com.intellij.scientific.tables.api.command.TableCommand

fun interface TableCommandCodeProvider {
  fun getCommandCode(command: TableCommand): String
}
