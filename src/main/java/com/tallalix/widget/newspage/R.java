package com.tallalix.widget.newspage;

public final class R {
}
