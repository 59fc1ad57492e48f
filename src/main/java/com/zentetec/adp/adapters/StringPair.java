package com.zentetec.adp.adapters;

/**
 * 基本数据信息类
 * 
 * StringPair.java
 *
 */
final class StringPair {
    private String key;

    private String value;

    /**
     * The adapter argument is ignored; key and value stay null until set.
     */
    StringPair(MoneyS2sAdapter adapter) {

    }

    /**
     * Gets the key.
     *
     * @return the key
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the key.
     *
     * @param key the new key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Gets the value.
     *
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value.
     *
     * @param value the new value
     */
    public void setValue(String value) {
        this.value = value;
    }
}
