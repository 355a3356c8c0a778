// Stand-in for PictureSelector 2.x's LocalMedia (com.luck.picture.lib.entity): one picked item,
// its file path, its compressed/cropped paths and its mime type.
package com.luck.picture.lib.entity;

/**
 * This stub has no setter for the cut path, so getCutPath stays null and isCut false;
 * PictureSelector's LocalMedia has setCutPath and setCut.
 */
public class LocalMedia {
    private String path;
    private String compressPath;
    private String cutPath;
    private boolean compressed;
    private boolean isCut;
    private String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public boolean isCut() {
        return isCut;
    }

    public String getPictureType() {
        return pictureType;
    }
}
