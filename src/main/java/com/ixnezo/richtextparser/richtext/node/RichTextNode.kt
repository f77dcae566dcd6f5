/*
 * Base node that turns its own public fields to and from markup attributes by reflection. Each
 * field marked with RichTextAttributeName is paired with an attribute of that name and converted
 * by the coder class named in the annotation. encode writes a node only for classes carrying a
 * RichTextNodeName, then lets subclasses add extra attributes. Nodes ignore children and text
 * unless a subclass overrides those hooks.
 */
package com.ixnezo.richtextparser.richtext.node

import androidx.annotation.CallSuper
import classresolver.ClassNameResolver
import com.lorranex.meta.privacy.fix.ReflectionHook
import com.ixnezo.richtextparser.richtext.annotation.RichTextAttributeName
import com.ixnezo.richtextparser.richtext.annotation.RichTextNodeName
import com.ixnezo.richtextparser.richtext.annotation.coder.IAttributeCoder
import com.ixnezo.richtextparser.richtext.api.IRichTextNode
import com.ixnezo.richtextparser.xml.xmlobjdecode.node.XmlObjectNode
import app.display.LogManager
import nodewriter.NodeWriter
import java.lang.reflect.Field

abstract class RichTextNode : IRichTextNode {

    /**
     * The name comes from the RichTextNodeName annotation on the runtime class; an empty string
     * means the class has none.
     */
    fun getNodeName(): String {
        val node = javaClass.getAnnotation(RichTextNodeName::class.java)
        if (node != null) {
            return node.name
        }
        return ""
    }

    @CallSuper
    override fun encode(writer: NodeWriter) {
        val nodeName = getNodeName()
        // A class without a node name writes nothing at all, not even its extra attributes.
        if (nodeName.isNotEmpty()) {
            writer.writeNode(nodeName) { nodeWriter ->
                try {
                    // javaClass.fields lists only public fields, inherited ones included, which is
                    // why subclass attributes are marked @JvmField.
                    javaClass.fields.forEach {
                        encodeField(nodeWriter, it)
                    }
                } catch (ex: Exception) {
                    LogManager.error("RichTextNode", "[encode]:${ex}")
                }

                // Runs after the field loop even if that loop threw, so extra attributes are still
                // written.
                encodeExtra(nodeWriter)
            }
        }
    }

    open fun encodeExtra(writer: NodeWriter) {}

    @CallSuper
    override fun setAttribute(name: String, value: String) {
        try {
            // Each public field is checked against the attribute name; an attribute that matches
            // no field is silently dropped.
            javaClass.fields.forEach {
                decodeField(it, name, value)
            }
        } catch (ex: Exception) {
            LogManager.error("RichTextNode", "[setAttribute]:${ex}")
        }
    }

    private fun encodeField(
        writer: NodeWriter,
        field: Field
    ) {
        try {
            val ant = field.getAnnotation(RichTextAttributeName::class.java)
            if (null != ant) {
                val value = ReflectionHook.getFieldValue(field, this)
                if (value != null) {
                    // A fresh coder is created for every field. Null field values and null encode
                    // results write no attribute.
                    val attCoder = ant.coder.java.newInstance() as IAttributeCoder
                    val encodeResult = attCoder.attributeEncode(value)
                    if (encodeResult != null) {
                        writer.write(ant.name, encodeResult)
                    }
                }
            }
        } catch (ex: Exception) {
            LogManager.error("RichTextNode", "[parseAndGetField]:${ex}")
        }
    }

    private fun decodeField(
        it: Field,
        name: String,
        value: String
    ) {
        try {
            val anto = it.getAnnotation(RichTextAttributeName::class.java)
            if (null != anto) {
                // Attribute names match without regard to case.
                if (anto.name.equals(name, true)) {
                    val attCoderT = anto.coder.java.newInstance() as IAttributeCoder
                    val od = attCoderT.attributeDecode(
                        ClassNameResolver.resolve(it.type), value
                    )
                    // A null decode result leaves the field at its current value.
                    if (od != null) {
                        it.set(this, od)
                        // This return only ends the call for this field; setAttribute's loop still
                        // visits the remaining fields.
                        return
                    }
                }
            }
        } catch (ex: Exception) {
            LogManager.error("RichTextNode", "[parseAndSetField]:${ex}")
        }
    }

    /**
     * Leaf defaults: child nodes are dropped, no child node is ever created, and text is ignored.
     */
    override fun addNode(node: XmlObjectNode) {}

    override fun createChildNode(name: String): XmlObjectNode? {
        return null
    }

    override fun setText(t: String) {
    }
}
