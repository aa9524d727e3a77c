package com.tallalix.freemelite.common;

public final class R {
}
