/*
 * Declares an empty class with no members, state or behavior.
 */
package com.ixnezo.richtextparser.xml.xmlobjdecode

class XmlDecodeStub2
