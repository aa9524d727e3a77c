/*
 * Three constants, WORKSPACE, APPS_CUSTOMIZE and APPS_CUSTOMIZE_SPRING_LOADED, in that ordinal
 * order.
 */
package com.tallalix.home;

enum Launcher$State {
    WORKSPACE,
    APPS_CUSTOMIZE,
    APPS_CUSTOMIZE_SPRING_LOADED
}
