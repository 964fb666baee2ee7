// Stand-in for the tables library.
package com.intellij.scientific.tables.api.command

interface TableCommand
