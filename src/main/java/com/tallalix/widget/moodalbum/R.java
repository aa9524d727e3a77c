package com.tallalix.widget.moodalbum;

public final class R {
}
