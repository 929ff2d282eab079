/*
 * Receives the outcome of an asynchronous Palette generation. It hands the palette, together with
 * the PaletteHandler captured at construction, to PaletteHandler's static handlePalette. create
 * returns a new instance typed as the callback interface.
 */
package com.meituan.android.paybase.idcard.widgets;

public final class PaletteListener implements android.support.v7.graphics.Palette.PaletteAsyncListener {
    public final IdCardCameraView.PaletteHandler owner;

    public PaletteListener(IdCardCameraView.PaletteHandler owner) {
        this.owner = owner;
    }

    public static android.support.v7.graphics.Palette.PaletteAsyncListener create(IdCardCameraView.PaletteHandler owner) {
        return new PaletteListener(owner);
    }

    @Override
    public void onGenerated(android.support.v7.graphics.Palette palette) {
        IdCardCameraView.PaletteHandler.handlePalette(owner, palette);
    }
}
