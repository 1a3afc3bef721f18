// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk), which no registry serves: written from its callers.
package com.xingin.xhssharesdk.model.sharedata;

import java.io.File;

/** One image of a note: a local file, or a url (a path without a scheme is a local file too). */
public class XhsImageResourceBean {
    public final File file;
    public final String url;

    public XhsImageResourceBean(File file) {
        this.file = file;
        this.url = null;
    }

    private XhsImageResourceBean(String url) {
        this.file = null;
        this.url = url;
    }

    public static XhsImageResourceBean fromUrl(String url) {
        return new XhsImageResourceBean(url);
    }
}
