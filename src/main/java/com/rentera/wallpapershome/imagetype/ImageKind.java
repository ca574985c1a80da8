/*
 * Four image kinds; PictureActivity uses PIC_V for portrait screens and PIC_H for landscape.
 */
package com.rentera.wallpapershome.imagetype;

public enum ImageKind {
    ICO_V, ICO_H, PIC_V, PIC_H
}
