package com.zentetec.itl.video.vast;

import android.content.Context;

import com.zentetec.controller.MoneyNetWorkHelper;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads a VAST document, given as XML or as the URL it is fetched from, and follows wrappers to
 * the ad's media file; tells the listener the ad or the error, on the calling thread.
 */
public class VastLoader {
    /** How many wrappers are followed at most. */
    private static final int MAX_WRAPPERS = 5;

    private VastLoadListener listener;

    public VastLoader(Context context) {
    }

    public void setListener(VastLoadListener listener) {
        this.listener = listener;
    }

    public void load(String content) {
        VastError.Type error = null;
        String videoUrl = null;
        for (int depth = 0; depth <= MAX_WRAPPERS && videoUrl == null && error == null; depth++) {
            content = content.trim();
            if (!content.startsWith("<")) {
                content = new MoneyNetWorkHelper(10000).getContentByGetType(content);
                if (content == null) {
                    error = VastError.Type.REQUEST_FAILED;
                    break;
                }
            }
            Document document;
            try {
                document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new InputSource(new StringReader(content)));
            } catch (Exception e) {
                error = VastError.Type.XML_PARSE;
                break;
            }
            videoUrl = firstText(document, "MediaFile");
            content = firstText(document, "VASTAdTagURI");
            if (videoUrl == null && content == null) {
                error = VastError.Type.NO_MEDIA_FILE;
            }
        }
        if (videoUrl == null && error == null) {
            error = VastError.Type.NO_MEDIA_FILE;
        }
        if (listener != null) {
            if (error != null) {
                listener.onFailed(new VastError(error));
            } else {
                listener.onLoaded(new VastAd(videoUrl));
            }
        }
    }

    private static String firstText(Document document, String tag) {
        NodeList nodes = document.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            String text = nodes.item(i).getTextContent().trim();
            if (text.length() > 0) {
                return text;
            }
        }
        return null;
    }
}
