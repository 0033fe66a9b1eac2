/*
 * Holds one sticker row read by StickerDatabaseHelper: its text and its row id.
 */
package com.dalvavio.malayalamkeyboard;

public class StickerItem {

    String sticker;
    int id;

    public String getSticker() {
        return sticker;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSticker(String sticker) {
        this.sticker = sticker;
    }
}
