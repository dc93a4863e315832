/*
 * Parses the server's version XML into a plain holder of four strings. An error reply is
 * recognised by a MESSAGE child of the root. Otherwise the version-state, description and
 * city-list-version children are read, each null when absent. The method never returns null.
 */
package com.zaldara.base.update.model;

import com.zaldara.base.util.XmlUtil;

import java.io.StringReader;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 应用版本数据模型。
 *
 */
public final class VersionInfo {
    public String message;
    public String versionStates;
    public String description;
    public String cityListVersion;

    /**
     * 解析XML报文。
     * 
     * @param xml
     *            版本相关XML报文。
     * @return 版本信息
     */
    public static VersionInfo parse(String xml) {
        VersionInfo version = new VersionInfo();
        // Empty or missing input is reported as an error message, which callers treat as a failed
        // check.
        if (xml == null || xml.equals("")) {
            version.message = "没有获取升级信息，请检查网络等状况。";
            return version;
        }
        StringReader reader = null;
        try {
            reader = new StringReader(xml);
            SAXBuilder builder = new SAXBuilder();
            // 不加载外部实体
            builder.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Every external entity resolves to empty content, so parsing never reads
                    // anything beyond the given string.
                    return new InputSource(new StringReader(""));
                }
            });
            Document doc = builder.build(reader);
            Element root = doc.getRootElement();
            Element messageElement = root.getChild("MESSAGE");
            // MESSAGE and the version fields are exclusive: when MESSAGE is present, the other
            // three fields stay null.
            if (messageElement != null) {
                version.message = messageElement.getTextTrim();
            } else {
                version.versionStates = XmlUtil.getChildText(root, "VERSIONSTATES");
                version.description = XmlUtil.getChildText(root, "DESCRIPTION");
                version.cityListVersion = XmlUtil.getChildText(root, "CITYLISTVERSION");
            }
        } catch (Exception ex) {
            // On a parse failure the stack trace is printed and the object is returned with
            // whatever was set, normally all fields null.
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        return version;
    }

}
