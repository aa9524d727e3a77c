package com.tallalix.widget.moodalbum.camera;

/**
 * A captured picture's thumbnail. ImageSaver only keeps a reference slot for a pending one.
 */
public class Thumbnail {
}
