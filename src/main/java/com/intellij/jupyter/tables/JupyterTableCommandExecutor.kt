/*
 * Declares the class JupyterTableCommandExecutor, which has no members.
 */
package com.intellij.jupyter.tables

class JupyterTableCommandExecutor
