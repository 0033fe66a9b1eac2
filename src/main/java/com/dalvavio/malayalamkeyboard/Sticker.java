/*
 * Holds a sticker's title and image URL, which StickerAdapter passes on as intent extras when its
 * thumbnail is tapped.
 */
package com.dalvavio.malayalamkeyboard;

public class Sticker {

    String title;
    String imageUrl;

    public Sticker(){}
    public Sticker(String title, String url){
        this.title = title;
        this.imageUrl = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
    public String getTitle() {
        return title;
    }
}
