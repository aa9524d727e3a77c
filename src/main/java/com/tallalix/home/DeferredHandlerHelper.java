/*
 * Declares a package-private class with no fields or methods.
 */
package com.tallalix.home;

class DeferredHandlerHelper {

}
