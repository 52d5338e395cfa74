package com.jalnono.eccore.model;

/**
 * LinkedIn profile data handed to LinkedinActivity as JSON under the "MyData" extra. Gson fills
 * the fields by their own names.
 */
public class LInkedinV2Data {

    String linkedinFirstName;
    String linkedinLastName;
    String linkedinPictureUrl;

    public String getLinkedinFirstName() {
        return linkedinFirstName;
    }

    public String getLinkedinLastName() {
        return linkedinLastName;
    }

    /**
     * May be null; LinkedinActivity then loads no picture.
     */
    public String getLinkedinPictureUrl() {
        return linkedinPictureUrl;
    }
}
