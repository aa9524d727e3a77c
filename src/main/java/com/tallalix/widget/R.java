package com.tallalix.widget;

public final class R {
}
