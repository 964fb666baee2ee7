// Stand-in for the IDE's project.
package com.intellij.openapi.project

import com.intellij.openapi.actionSystem.AnAction

class Project(val name: String)

abstract class DumbAwareAction : AnAction()
