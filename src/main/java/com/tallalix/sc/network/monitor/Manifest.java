/*
 * Empty final class with no members, usable only as a type name.
 */
package com.tallalix.sc.network.monitor;

public final class Manifest {

}
