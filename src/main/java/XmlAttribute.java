/**
 * Immutable attribute name and value; toString renders it as name='value' with a space on each
 * side, escaping only the value through XmlUtil.escapeXml.
 */
public final class XmlAttribute {
    private String name;
    private String value;

    public XmlAttribute(String aName, String aValue) {
	this.name = new String(aName);
	this.value = new String(aValue);
    }

    public final String getName() {
	return this.name;
    }

    public final String getValue() {
	return this.value;
    }

    public final String toString() {
	return new StringBuffer(" ").append(this.name).append("='").append(
		XmlUtil.escapeXml(this.value)).append("' ").toString();
    }

}
