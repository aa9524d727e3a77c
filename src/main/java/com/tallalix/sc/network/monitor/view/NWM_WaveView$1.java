/*
 * Declares an empty package-private class with no members.
 */
package com.tallalix.sc.network.monitor.view;

class NWM_WaveView$1 {
  }
