/*
 * Declares an empty public class with no members.
 */
package tv.athena.util.image

class ImageStub
