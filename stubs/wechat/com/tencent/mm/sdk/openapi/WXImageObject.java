// Stand-in for the WeChat SDK's WXImageObject: the image to share, by address or by local path.
package com.tencent.mm.sdk.openapi;

public class WXImageObject {
    public String imageUrl;
    public String imagePath;

    public void setImagePath(String path) {
        imagePath = path;
    }

    @Override
    public String toString() {
        return imagePath != null ? imagePath : imageUrl;
    }
}
