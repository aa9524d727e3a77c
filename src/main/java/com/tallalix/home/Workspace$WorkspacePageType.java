/*
 * The two kinds of workspace page, VIRTUAL and SOLID.
 */
package com.tallalix.home;

public enum Workspace$WorkspacePageType {
    VIRTUAL,
    SOLID
}
