/*
 * Builds a tree of XmlObjectNode objects from an XML string with an Android pull parser. Node
 * classes are registered under their RichTextNodeName annotation. decode sets up the parser and
 * passes it to createObject, which builds one element per call and recurses for nested elements,
 * attaching each child to its parent. Subclasses can change how the parser is prepared and how
 * attributes are applied.
 */
package com.ixnezo.richtextparser.xml.xmlobjdecode

import android.util.Xml
import com.ixnezo.richtextparser.framework.kt.skipDocumentStart
import com.ixnezo.richtextparser.richtext.annotation.RichTextNodeName
import com.ixnezo.richtextparser.xml.xmlobjdecode.node.XmlObjectNode
import app.display.LogManager
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

open class XmlObjectDecoder {
    class Registry2 {
        val creators: MutableMap<String, (String) -> XmlObjectNode> = LinkedHashMap()
    }

    /**
     * Maps element names to factories. Registering a name again replaces the earlier factory.
     */
    val nodeCreators: MutableMap<String, (String) -> XmlObjectNode> = LinkedHashMap()

    /**
     * Classes without the annotation, or with an empty name, are not registered. The factory uses
     * Class.newInstance, so the class needs an accessible no-argument constructor.
     */
    fun <T: XmlObjectNode> registerNodeCreator(c: Class<T>) {
        val an = c.getAnnotation(RichTextNodeName::class.java)
        val name = an?.name

        if (name?.isNotEmpty() == true)
            nodeCreators.put(name) {
                return@put c.newInstance() as T
            }
    }
    /**
     * Returns null for a name that was never registered.
     */
    fun createNodeByName(name: String): XmlObjectNode? {
        return nodeCreators[name]?.invoke(name)
    }

    /**
     * Input is trimmed, and any exception during setup or parsing is logged and gives a null
     * result.
     */
    open fun decode(richtext: String): XmlObjectNode? {
        return try {
            val parser = Xml.newPullParser()
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(StringReader(richtext.trim()))
            prepareParser(parser)
            parseObject(null,parser)
        } catch (e: Exception) {
            LogManager.instance.error("XmlObjectBuilder", "->createObject:$e")
            null
        }
    }
    fun parseObject(parent: XmlObjectNode?, parser: XmlPullParser): XmlObjectNode? {
        return createObject(parent, parser, 1)
    }

    /**
     * Each call starts on a START_TAG, builds that element, and stops at the first END_TAG
     * returned by next(). A nested START_TAG goes to a deeper call, which consumes input up to
     * that element's own END_TAG. For <a><b/></a>: level 1 creates a and sees b at depth 2. Level
     * 2 creates b, adds it to a and stops at </b>. Level 1 then stops at </a> and returns a.
     */
    fun createObject(
        parent: XmlObjectNode?,
        parser: XmlPullParser, recursiveCallLevel: Int
    ): XmlObjectNode? {
        var node: XmlObjectNode? = null
        var event = parser.eventType
        val currentDepth = parser.depth
        LogManager.instance.info(
            "XmlObjectBuilder",
            "[createObject$recursiveCallLevel] current depth=$currentDepth eventType=$event"
        )

        // If the parser is not on a START_TAG, nothing is built and the given parent is returned,
        // which is null at top level.
        if (event != XmlPullParser.START_TAG) return parent

        do {
            when (event) {
                XmlPullParser.START_TAG -> {
                    LogManager.instance.info(
                        "XmlObjectBuilder",
                        "[createObject$recursiveCallLevel] START_TAG ${parser.name} ${parser.depth}"
                    )

                    val depth: Int = parser.depth
                    if (depth > currentDepth) {
                        // The return value is ignored, because the child attaches itself through
                        // addNode. If node is null because the name is unknown, the child is built
                        // with no parent and is dropped.
                        createObject(node, parser, recursiveCallLevel + 1)
                    } else if (depth == currentDepth) {
                        val name = parser.name ?: ""
                        if (parent != null)
                            // The parent may choose its own child type first; the registry is the
                            // fallback.
                            node = parent.createChildNode(name)
                        if(node == null)
                            node = createNodeByName(name)

                        node?.also {
                            for (i in 0 until parser.attributeCount) {
                                val attrName = parser.getAttributeName(i)
                                val attrValue = parser.getAttributeValue(i)
                                setNodeAttribute(it, attrName, attrValue)
                            }
                            parent?.addNode(it)
                        }
                    }
                }
                XmlPullParser.TEXT -> {
                    LogManager.instance.info(
                        "XmlObjectBuilder",
                        """[createObject$recursiveCallLevel] TEXT ${parser.text} $currentDepth with=${parser.isWhitespace}"""
                    )
                    // Each non-whitespace text event goes to this level's node, including text
                    // that follows a child element.
                    if (!parser.isWhitespace && !parser.text.isNullOrEmpty() && node != null) {
                        val text: String = parser.text
                        node.setText(text)
                    }
                }
            }
            event = parser.next()
        } while (event != XmlPullParser.END_TAG)

        // Nested calls return their parent. The top-level call has no parent, so it returns the
        // root node, or null if the root name is unknown.
        return parent ?: node
    }

    open fun setNodeAttribute(node: XmlObjectNode, name: String, value: String) { node.setAttribute(name,value) }
    open fun prepareParser(parser: XmlPullParser) { skipDocumentStart(parser) }
}
