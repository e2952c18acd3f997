// Stand-in for Imaging (me.minetsh:imaging): the editing mode of an IMGView.
package me.minetsh.imaging.core;

public enum IMGMode {
    NONE,
    DOODLE,
    MOSAIC,
    CLIP
}
