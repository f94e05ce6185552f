package com.abc.sign;

/**
 * A piece of XML text, read by tag: the content of the first element with that tag.
 */
public class XMLDocument {

    private final String iXMLString;

    public XMLDocument(String aXMLString) {
        iXMLString = aXMLString;
    }

    /**
     * @return the content of the first element named aTag, or null when there is none
     */
    public XMLDocument getValue(String aTag) {
        // Matches only an exact start tag with no attributes or spaces, e.g. <MSG> but not <MSG
        // a="1">.
        int tStart = iXMLString.indexOf("<" + aTag + ">");
        if (tStart == -1) {
            return null;
        }
        // For example, tag MSG skips the 5 characters of <MSG>.
        tStart += aTag.length() + 2;
        // The end is searched only after the start. A nested element of the same name ends at the
        // first close.
        int tEnd = iXMLString.indexOf("</" + aTag + ">", tStart);
        if (tEnd == -1) {
            return null;
        }
        return new XMLDocument(iXMLString.substring(tStart, tEnd));
    }

    /**
     * @return the text of the first element named aTag, or "" when there is none
     */
    public String getValueNoNull(String aTag) {
        XMLDocument tValue = getValue(aTag);
        return tValue == null ? "" : tValue.toString();
    }

    @Override
    public String toString() {
        return iXMLString;
    }
}
