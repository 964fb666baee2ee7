// Stand-in for the IDE's project id.
package com.intellij.platform.project

import com.intellij.openapi.project.Project

data class ProjectId(val name: String)

fun Project.projectId() = ProjectId(name)
