package com.jalnono.eccore.customviews;

/**
 * One button of a detail screen's button row: its label, its icon resource and the view id that
 * identifies the action when it is tapped.
 */
public class FavouriteButton {

    private String content;
    private int buttonResource;
    private int idDetail;

    public FavouriteButton(String content, int buttonResource, int idDetail) {
        this.content = content;
        this.buttonResource = buttonResource;
        this.idDetail = idDetail;
    }

    public String getContent() {
        return content;
    }

    public int getButtonResource() {
        return buttonResource;
    }

    public void setButtonResource(int buttonResource) {
        this.buttonResource = buttonResource;
    }

    public int getIdDetail() {
        return idDetail;
    }
}
