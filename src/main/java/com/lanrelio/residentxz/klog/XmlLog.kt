/*
 * Pretty-prints an XML string and writes it to the Android debug log one line at a time, with a
 * Util.printLine call before and after. formatXML runs an identity transform with indentation
 * turned on, and it returns its input unchanged if anything fails, so printXml always has text to
 * print.
 */
package com.lanrelio.residentxz.klog

import android.util.Log
import java.io.StringReader
import java.io.StringWriter
import javax.xml.XMLConstants
import javax.xml.transform.OutputKeys
import javax.xml.transform.stream.StreamResult
import javax.xml.transform.stream.StreamSource
import javax.xml.transform.TransformerFactory

/**
 * xml 日志格式
 */
internal object XmlLog {

    /**
     * A null xml prints headString followed by KLog.NULL_TIPS; otherwise headString sits on its
     * own line above the formatted XML. Lines for which Util.isEmpty holds are skipped, and each
     * other line gets a box-drawing bar prefix.
     */
    fun printXml(tag: String, xml: String?, headString: String) {

        var xml = xml
        if (xml != null) {
            xml = headString + "\n" + formatXML(xml)
        } else {
            xml = headString + KLog.NULL_TIPS
        }
        Util.printLine(tag, true)
        val xmls =
            xml.split(KLog.LINE_SEPARATOR.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (xmlLine in xmls) {
            if (!Util.isEmpty(xmlLine)) {
                Log.d(tag, "\u2551 $xmlLine")
            }
        }
        Util.printLine(tag, false)
    }

    fun formatXML(inputXML: String): String {
        return try {
            val xmlInput = StreamSource(StringReader(inputXML))
            val xmlOutput = StreamResult(StringWriter())
            val transformerFactory = TransformerFactory.newInstance()
            // 禁止解析外部实体
            try {
                transformerFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true)
            } catch (e: Exception) {
                // 不支持该特性时按原方式格式化
            }
            val transformer = transformerFactory.newTransformer()
            transformer.setOutputProperty(OutputKeys.INDENT, "yes")
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2")
            transformer.transform(xmlInput, xmlOutput)
            // The first '>' usually closes the XML declaration, so this moves the root element
            // onto its own line.
            xmlOutput.writer.toString().replaceFirst(">".toRegex(), ">\n")
        } catch (e: Exception) {
            e.printStackTrace()
            inputXML
        }

    }
}
