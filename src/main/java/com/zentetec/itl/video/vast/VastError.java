package com.zentetec.itl.video.vast;

/**
 * Why a VAST document gave no video ad.
 */
public class VastError {
    public enum Type {
        XML_PARSE("VAST document is not valid XML"),
        REQUEST_FAILED("VAST document could not be fetched"),
        NO_MEDIA_FILE("VAST document names no media file");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private Type type;

    VastError(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
