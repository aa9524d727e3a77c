package com.tallalix.admob;

public final class R {
}
