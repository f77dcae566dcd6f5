/*
 * Defines protobuf-lite messages for listing products, granting a product and looking up VIP
 * records. Each message is an immutable type with a frozen DEFAULT_INSTANCE, a PARSER built on
 * first use, and a Builder that edits its own instance after copyOnWrite. Serialization goes
 * through writeTo and getSerializedSize, and the size is cached in memoizedSerializedSize. A
 * singular scalar or string is emitted only when it is non-zero or non-empty, a nested message
 * only when it is non-null, and a repeated field element by element. Parsing enters dynamicMethod
 * at MERGE_FROM_STREAM, which reads tags in a loop, stores known fields, skips unknown ones and
 * stops at tag 0. The four response types share a HeaderOuterClass.CommonRetInfo status as field
 * 1.
 */
package bilin.vipserver;

import bilin.HeaderOuterClass;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Holds the message types as nested classes; the private constructor below keeps the holder itself
 * from being created.
 */
public final class Vipserver {
  private Vipserver() {}
  /**
   * Leaves registry unchanged: the empty body registers nothing, and the parse methods below only
   * pass a registry along to nested message reads.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * Declares no accessors, matching a request message that has no fields.
   */
  public interface ProductListReqOrBuilder extends
      MessageLiteOrBuilder {
  }
  /**
   * Request with no fields: writeTo emits nothing, getSerializedSize yields 0 and parsing skips
   * every field it meets, so any well-formed input produces an instance with the same empty
   * content as DEFAULT_INSTANCE.
   */
  public static final class ProductListReq extends
      GeneratedMessageLite<
          ProductListReq, ProductListReq.Builder> implements
      ProductListReqOrBuilder {
    /**
     * Private, so instances come only from the static block, the NEW_MUTABLE_INSTANCE branch of
     * dynamicMethod and builders.
     */
    private ProductListReq() {
    }

    /**
     * Writes no bytes, so an encoded ProductListReq is zero bytes long, and parsing zero bytes
     * gives an equal instance back.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
    }

    @Override
    public int getSerializedSize() {
      // Any value but -1 in memoizedSerializedSize is returned as is. Only -1 makes this method compute the size.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // With no fields the computed size is 0; it is stored so later calls return at the check
      // above without recomputing.
      size = 0;
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Each parseFrom and parseDelimitedFrom overload below passes DEFAULT_INSTANCE as the
     * prototype to the inherited static helper of the same name. The overloads differ only in the
     * input type and in whether an ExtensionRegistryLite is forwarded to nested reads.
     */
    public static bilin.vipserver.Vipserver.ProductListReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static bilin.vipserver.Vipserver.ProductListReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.ProductListReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static bilin.vipserver.Vipserver.ProductListReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.ProductListReq parseFrom(InputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.ProductListReq parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * The delimited form first reads a varint byte count and then parses exactly that many bytes,
     * so several messages written back to back on one stream can be read one at a time.
     */
    public static bilin.vipserver.Vipserver.ProductListReq parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.ProductListReq parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.ProductListReq parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.ProductListReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Seeds the builder from DEFAULT_INSTANCE, so it starts with every field at its default.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies prototype by merging it into a builder that starts from the default instance; with no
     * fields here, the result matches a fresh builder.
     */
    public static Builder newBuilder(bilin.vipserver.Vipserver.ProductListReq prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Single entry point the lite runtime calls for each generic operation. method selects the
     * branch, and arg0 and arg1 carry that branch's inputs, cast where they are used; a method no
     * case handles ends in UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ProductListReq();
        }
        // Returns a non-null value without inspecting any field, so every instance counts as
        // initialized.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Nothing to freeze: this message owns no list.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // No fields to visit; the instance is returned as it stands, whatever the visitor.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          ProductListReq other = (ProductListReq) arg1;
          if (visitor == MergeFromVisitor.INSTANCE) { }
          return this;
        }
        // Loops until readTag returns 0 at end of input or skipField returns false on an end-group
        // tag; with no fields declared, each tag read is skipped.
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Records this partly filled instance on the exception and rethrows it wrapped,
              // since dynamicMethod declares no checked exceptions.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // A plain IOException becomes an InvalidProtocolBufferException with the same
              // message, so both failure kinds reach the caller in one shape, each carrying the
              // unfinished instance.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // The MERGE_FROM_STREAM branch has no return or break after its loop, so a finished parse
        // falls into this case and returns DEFAULT_INSTANCE, while the parsed values stay in this
        // instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        // Double-checked creation. The first test skips the lock once PARSER exists, and the
        // second test inside the lock stops two threads from both creating one. Because the field
        // is volatile, threads that skip the lock see the finished parser.
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (ProductListReq.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Reached only for a MethodToInvoke value that none of the cases above handles.
      throw new UnsupportedOperationException();
    }


    /**
     * Shared immutable empty message: the prototype for parsing, the seed for every Builder and
     * the value getDefaultInstance returns.
     */
    private static final ProductListReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ProductListReq();
      // Freezes the shared instance during class initialization, before other code can reach it,
      // because every builder and parse starts from it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static bilin.vipserver.Vipserver.ProductListReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until the first GET_PARSER request, then holds the single parser for this type.
     */
    private static volatile Parser<ProductListReq> PARSER;

    /**
     * Goes through getParserForType, which reaches the GET_PARSER branch above, so every call
     * returns the same lazily created PARSER.
     */
    public static Parser<ProductListReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    /**
     * Offers no setters because the message has no fields; what it builds carries no field values.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            ProductListReq, Builder> implements
        ProductListReqOrBuilder {
      /**
       * Starts the builder from DEFAULT_INSTANCE, so nothing is set until a mutator runs.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
  }

  /**
   * Read-only view shared by ProductListResp and its Builder, so callers can read a finished
   * message or one still being built through the same type.
   */
  public interface ProductListRespOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasResp();
    HeaderOuterClass.CommonRetInfo getResp();
    List<bilin.vipserver.Vipserver.Product> 
        getProductListList();
    bilin.vipserver.Vipserver.Product getProductList(int index);
    int getProductListCount();
  }
  /**
   * Response holding a CommonRetInfo status as field 1 and any number of Product entries as
   * repeated field 2. Field values change only through the private mutators, which the Builder
   * calls after copyOnWrite, and through the VISIT and MERGE_FROM_STREAM branches of
   * dynamicMethod.
   */
  public static final class ProductListResp extends
      GeneratedMessageLite<
          ProductListResp, ProductListResp.Builder> implements
      ProductListRespOrBuilder {
    /**
     * Begins with the shared empty list, so a response with no products allocates no list of its
     * own; the first add, set or remove swaps in a modifiable copy.
     */
    private ProductListResp() {
      productList_ = emptyProtobufList();
    }
    private int bitField0_;
    /**
     * Null means no status has been set; hasResp tests exactly this, while getResp hides it behind
     * the default instance.
     */
    private HeaderOuterClass.CommonRetInfo resp_;
    @Override
    public boolean hasResp() {
      return resp_ != null;
    }
    @Override
    public HeaderOuterClass.CommonRetInfo getResp() {
      // Never returns null: an unset status reads as CommonRetInfo's default instance, so only
      // hasResp can tell an unset status from an empty one.
      return resp_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : resp_;
    }
    /**
     * Rejects null with NullPointerException; clearResp is the way to unset the status.
     */
    private void setResp(HeaderOuterClass.CommonRetInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      resp_ = value;
      
    }
    /**
     * Stores builderForValue.build(); a null builder fails at that call with NullPointerException
     * rather than at an explicit check.
     */
    private void setResp(
        HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
      resp_ = builderForValue.build();
      
    }
    /**
     * Merges only onto a stored status that is not the default instance. The stored status is
     * loaded into a new builder, value is merged over it and buildPartial keeps the result. When
     * resp_ is null or is the default instance itself, value replaces it outright and no builder
     * is created. The default-instance test compares references, so an empty status held as a
     * separate object still takes the merge path.
     */
    private void mergeResp(HeaderOuterClass.CommonRetInfo value) {
      if (resp_ != null &&
          resp_ != HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
        resp_ =
          HeaderOuterClass.CommonRetInfo.newBuilder(resp_).mergeFrom(value).buildPartial();
      } else {
        resp_ = value;
      }
      
    }
    /**
     * Returns resp_ to null, so hasResp becomes false and writeTo leaves out field 1.
     */
    private void clearResp() {  resp_ = null;
      
    }

    /**
     * Holds either the shared frozen empty list or a private modifiable one. Every mutator calls
     * ensureProductListIsMutable before changing it, so a frozen list is never changed in place.
     */
    private Internal.ProtobufList<bilin.vipserver.Vipserver.Product> productList_;
    @Override
    public List<bilin.vipserver.Vipserver.Product> getProductListList() {
      // Hands back the internal list itself, not a copy; once MAKE_IMMUTABLE has frozen it,
      // changes attempted through this reference are rejected.
      return productList_;
    }
    /**
     * Same internal list, typed for read access through ProductOrBuilder.
     */
    public List<? extends bilin.vipserver.Vipserver.ProductOrBuilder>
        getProductListOrBuilderList() {
      return productList_;
    }
    @Override
    public int getProductListCount() {
      return productList_.size();
    }
    @Override
    public bilin.vipserver.Vipserver.Product getProductList(int index) {
      // index must lie from 0 to getProductListCount() minus 1; any other value throws
      // IndexOutOfBoundsException from the list.
      return productList_.get(index);
    }
    public bilin.vipserver.Vipserver.ProductOrBuilder getProductListOrBuilder(
        int index) {
      return productList_.get(index);
    }
    /**
     * Replaces a frozen list with a modifiable copy holding the same entries. A list that is
     * already modifiable is kept, so a run of edits copies at most once.
     */
    private void ensureProductListIsMutable() {
      if (!productList_.isModifiable()) {
        productList_ =
            GeneratedMessageLite.mutableCopy(productList_);
       }
    }
    /**
     * The null check runs before the copy, so a rejected call leaves productList_ exactly as it
     * was.
     */
    private void setProductList(
        int index, bilin.vipserver.Vipserver.Product value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureProductListIsMutable();
      productList_.set(index, value);
      
    }
    /**
     * Makes no explicit null check; the element stored is whatever builderForValue.build()
     * returns.
     */
    private void setProductList(
        int index, bilin.vipserver.Vipserver.Product.Builder builderForValue) {
      ensureProductListIsMutable();
      productList_.set(index, builderForValue.build());
      
    }
    /**
     * Appends at the end; duplicates are kept, as the list makes no uniqueness check.
     */
    private void addProductList(bilin.vipserver.Vipserver.Product value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureProductListIsMutable();
      productList_.add(value);
      
    }
    /**
     * Inserts at index and shifts later entries right; index may equal the current count, which
     * appends.
     */
    private void addProductList(
        int index, bilin.vipserver.Vipserver.Product value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureProductListIsMutable();
      productList_.add(index, value);
      
    }
    private void addProductList(
        bilin.vipserver.Vipserver.Product.Builder builderForValue) {
      ensureProductListIsMutable();
      productList_.add(builderForValue.build());
      
    }
    private void addProductList(
        int index, bilin.vipserver.Vipserver.Product.Builder builderForValue) {
      ensureProductListIsMutable();
      productList_.add(index, builderForValue.build());
      
    }
    /**
     * Makes the list modifiable, then adds the elements of values in iteration order through
     * AbstractMessageLite.addAll.
     */
    private void addAllProductList(
        Iterable<? extends bilin.vipserver.Vipserver.Product> values) {
      ensureProductListIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, productList_);
      
    }
    /**
     * Swaps in the shared empty list instead of emptying the current one, so a list obtained
     * earlier from getProductListList keeps its entries.
     */
    private void clearProductList() {
      productList_ = emptyProtobufList();
      
    }
    /**
     * Removes the entry at index and shifts later ones left, so the count drops by one.
     */
    private void removeProductList(int index) {
      ensureProductListIsMutable();
      productList_.remove(index);
      
    }

    /**
     * Writes the status first, then one field-2 entry per product in list order; a null status and
     * an empty list each contribute nothing.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (resp_ != null) {
        output.writeMessage(1, getResp());
      }
      for (int i = 0; i < productList_.size(); i++) {
        output.writeMessage(2, productList_.get(i));
      }
    }

    @Override
    public int getSerializedSize() {
      // A value other than -1 in memoizedSerializedSize is returned without recomputing. The setters of this class
      // leave memoizedSerializedSize unchanged, so a size computed once stays with this instance.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // computeMessageSize counts the tag byte, the varint length prefix and the nested bytes. For
      // example, a status that encodes to 4 bytes adds 1 + 1 + 4 = 6.
      if (resp_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getResp());
      }
      // Each product adds its own tag and length prefix: a product of 11 bytes adds 1 + 1 + 11 =
      // 13, so two such products add 26.
      for (int i = 0; i < productList_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(2, productList_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Same family of parse overloads as on ProductListReq, all forwarding DEFAULT_INSTANCE as the
     * prototype for this type.
     */
    public static bilin.vipserver.Vipserver.ProductListResp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static bilin.vipserver.Vipserver.ProductListResp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.ProductListResp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static bilin.vipserver.Vipserver.ProductListResp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.ProductListResp parseFrom(InputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.ProductListResp parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.ProductListResp parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.ProductListResp parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.ProductListResp parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.ProductListResp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies prototype's status and products by merging them into a builder seeded from the empty
     * default instance.
     */
    public static Builder newBuilder(bilin.vipserver.Vipserver.ProductListResp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ProductListResp();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Freezes only the product list; resp_ is a reference to a message and needs no step here.
        case MAKE_IMMUTABLE: {
          productList_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Applies the visitor field by field, visitMessage for the status and visitList for the
        // products, and writes each result back into this instance.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          ProductListResp other = (ProductListResp) arg1;
          resp_ = visitor.visitMessage(
              resp_, other.resp_);
          productList_= visitor.visitList(
              productList_, other.productList_);
          if (visitor == MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              // Case labels are whole tags, field number times 8 plus the wire type: 10 is field 1
              // and 18 is field 2, both length-delimited.
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Java takes default only when no label matches, so its place before the numbered
                // cases does not change matching. Unknown fields are skipped and not kept
                // anywhere.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // If a status already arrived earlier in the same input, the new one is merged
                // onto it rather than replacing it. Two field-1 entries that each set a different
                // sub-field therefore end as one status holding both.
                case 10: {
                  HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder subBuilder = null;
                  if (resp_ != null) {
                    subBuilder = resp_.toBuilder();
                  }
                  resp_ = input.readMessage(HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(resp_);
                    resp_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // Each field-2 entry is one product. The list is copied to a modifiable one only
                // while it is still frozen, then the parsed product is appended, so input order is
                // kept.
                case 18: {
                  if (!productList_.isModifiable()) {
                    productList_ =
                        GeneratedMessageLite.mutableCopy(productList_);
                  }
                  productList_.add(
                      input.readMessage(bilin.vipserver.Vipserver.Product.parser(), extensionRegistry));
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (ProductListResp.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final ProductListResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ProductListResp();
      // Runs the MAKE_IMMUTABLE branch on the shared instance, freezing its empty product list so
      // no builder or caller can add to it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static bilin.vipserver.Vipserver.ProductListResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ProductListResp> PARSER;

    public static Parser<ProductListResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    /**
     * Each mutator returns this so calls can be chained. The getters read through to instance.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            ProductListResp, Builder> implements
        ProductListRespOrBuilder {
      /**
       * Seeds the builder from DEFAULT_INSTANCE; the first mutator's copyOnWrite then gives it an
       * instance of its own to edit.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean hasResp() {
        return instance.hasResp();
      }
      @Override
      public HeaderOuterClass.CommonRetInfo getResp() {
        return instance.getResp();
      }
      /**
       * copyOnWrite runs first, so a message already returned by build() is not changed by later
       * edits on this builder.
       */
      public Builder setResp(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        ((ProductListResp) instance).setResp(value);
        return this;
      }
      public Builder setResp(
          HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
        copyOnWrite();
        ((ProductListResp) instance).setResp(builderForValue);
        return this;
      }
      public Builder mergeResp(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        ((ProductListResp) instance).mergeResp(value);
        return this;
      }
      public Builder clearResp() {
        copyOnWrite();
        ((ProductListResp) instance).clearResp();
        return this;
      }

      /**
       * Wraps the list as unmodifiable so edits cannot bypass the builder's mutators and their
       * copyOnWrite step.
       */
      @Override
      public List<bilin.vipserver.Vipserver.Product> getProductListList() {
        return Collections.unmodifiableList(
            instance.getProductListList());
      }
      @Override
      public int getProductListCount() {
        return instance.getProductListCount();
      }
      @Override
      public bilin.vipserver.Vipserver.Product getProductList(int index) {
        return instance.getProductList(index);
      }
      /**
       * copyOnWrite runs before the index is checked, so an out-of-range call throws only after
       * the instance has been copied.
       */
      public Builder setProductList(
          int index, bilin.vipserver.Vipserver.Product value) {
        copyOnWrite();
        ((ProductListResp) instance).setProductList(index, value);
        return this;
      }
      public Builder setProductList(
          int index, bilin.vipserver.Vipserver.Product.Builder builderForValue) {
        copyOnWrite();
        ((ProductListResp) instance).setProductList(index, builderForValue);
        return this;
      }
      public Builder addProductList(bilin.vipserver.Vipserver.Product value) {
        copyOnWrite();
        ((ProductListResp) instance).addProductList(value);
        return this;
      }
      public Builder addProductList(
          int index, bilin.vipserver.Vipserver.Product value) {
        copyOnWrite();
        ((ProductListResp) instance).addProductList(index, value);
        return this;
      }
      public Builder addProductList(
          bilin.vipserver.Vipserver.Product.Builder builderForValue) {
        copyOnWrite();
        ((ProductListResp) instance).addProductList(builderForValue);
        return this;
      }
      public Builder addProductList(
          int index, bilin.vipserver.Vipserver.Product.Builder builderForValue) {
        copyOnWrite();
        ((ProductListResp) instance).addProductList(index, builderForValue);
        return this;
      }
      public Builder addAllProductList(
          Iterable<? extends bilin.vipserver.Vipserver.Product> values) {
        copyOnWrite();
        ((ProductListResp) instance).addAllProductList(values);
        return this;
      }
      /**
       * Replaces the list with the shared empty one; products added afterwards go into a fresh
       * modifiable copy.
       */
      public Builder clearProductList() {
        copyOnWrite();
        ((ProductListResp) instance).clearProductList();
        return this;
      }
      /**
       * index must name an existing entry; the entries after it move down by one.
       */
      public Builder removeProductList(int index) {
        copyOnWrite();
        ((ProductListResp) instance).removeProductList(index);
        return this;
      }
    }
  }

  /**
   * Read side of Product shared with its Builder; each string field also has a Bytes form
   * returning its UTF-8 encoding.
   */
  public interface ProductOrBuilder extends
      MessageLiteOrBuilder {
    long getProductId();
    String getName();
    ByteString
        getNameBytes();

    String getDesc();
    ByteString
        getDescBytes();

    long getAmount();
    float getIOSAmount();
    String getIOSProductId();
    ByteString
        getIOSProductIdBytes();
  }
  /**
   * Product entry with six fields: a uint64 id and amount, a float iOS amount and three UTF-8
   * strings. Each field counts as absent on the wire when it is zero or empty, so a product whose
   * fields all hold defaults encodes to zero bytes.
   */
  public static final class Product extends
      GeneratedMessageLite<
          Product, Product.Builder> implements
      ProductOrBuilder {
    /**
     * String fields start non-null. The string setters reject null and parsing assigns only
     * strings read from input, so these fields are never null and the isEmpty checks in writeTo
     * cannot throw.
     */
    private Product() {
      name_ = "";
      desc_ = "";
      iosProductId_ = "";
    }
    /**
     * Held in a signed long but sent as uint64: a negative long travels as its unsigned 64-bit
     * pattern, and readUInt64 returns the same bits.
     */
    private long productId_;
    @Override
    public long getProductId() {
      return productId_;
    }
    /**
     * Accepts any value; 0 drops the field from the encoding, since writeTo skips zero.
     */
    private void setProductId(long value) {
      
      productId_ = value;
    }
    private void clearProductId() {
      
      productId_ = 0L;
    }

    private String name_;
    @Override
    public String getName() {
      return name_;
    }
    @Override
    public ByteString
        getNameBytes() {
      // Encodes name_ to UTF-8 on every call and returns a new ByteString each time.
      return ByteString.copyFromUtf8(name_);
    }
    private void setName(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      name_ = value;
    }
    /**
     * Resets to the default instance's name, the same value the private constructor assigns.
     */
    private void clearName() {
      
      name_ = getDefaultInstance().getName();
    }
    /**
     * Rejects null first, then checkByteStringIsUtf8 refuses bytes that are not valid UTF-8, so
     * name_ is only ever set from decodable text.
     */
    private void setNameBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
  
      name_ = value.toStringUtf8();
    }

    private String desc_;
    @Override
    public String getDesc() {
      return desc_;
    }
    @Override
    public ByteString
        getDescBytes() {
      return ByteString.copyFromUtf8(desc_);
    }
    private void setDesc(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      desc_ = value;
    }
    private void clearDesc() {
      
      desc_ = getDefaultInstance().getDesc();
    }
    /**
     * Applies the same checks as setNameBytes, null first and then UTF-8 validity, before decoding
     * into desc_.
     */
    private void setDescBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
  
      desc_ = value.toStringUtf8();
    }

    /**
     * Another uint64 field with the same rules as productId_; a negative amount is written as a
     * 10-byte varint plus its tag.
     */
    private long amount_;
    @Override
    public long getAmount() {
      return amount_;
    }
    private void setAmount(long value) {
      
      amount_ = value;
    }
    private void clearAmount() {
      
      amount_ = 0L;
    }

    /**
     * Presence is tested as iosAmount_ != 0F. Both 0.0 and -0.0 compare equal to 0F and are not
     * written, while NaN compares unequal and is written.
     */
    private float iosAmount_;
    @Override
    public float getIOSAmount() {
      return iosAmount_;
    }
    private void setIOSAmount(float value) {
      
      iosAmount_ = value;
    }
    private void clearIOSAmount() {
      
      iosAmount_ = 0F;
    }

    /**
     * Follows the same rules as name_: never null, and empty means absent on the wire.
     */
    private String iosProductId_;
    @Override
    public String getIOSProductId() {
      return iosProductId_;
    }
    @Override
    public ByteString
        getIOSProductIdBytes() {
      return ByteString.copyFromUtf8(iosProductId_);
    }
    private void setIOSProductId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      iosProductId_ = value;
    }
    private void clearIOSProductId() {
      
      iosProductId_ = getDefaultInstance().getIOSProductId();
    }
    /**
     * The checks described for setNameBytes apply here before decoding into iosProductId_.
     */
    private void setIOSProductIdBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
  
      iosProductId_ = value.toStringUtf8();
    }

    /**
     * Writes fields in number order 1 to 6, each only when it differs from its default.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (productId_ != 0L) {
        output.writeUInt64(1, productId_);
      }
      if (!name_.isEmpty()) {
        output.writeString(2, getName());
      }
      if (!desc_.isEmpty()) {
        output.writeString(3, getDesc());
      }
      if (amount_ != 0L) {
        output.writeUInt64(4, amount_);
      }
      // A written float always takes 5 bytes: the one-byte tag and four fixed little-endian bytes.
      if (iosAmount_ != 0F) {
        output.writeFloat(5, iosAmount_);
      }
      if (!iosProductId_.isEmpty()) {
        output.writeString(6, getIOSProductId());
      }
    }

    /**
     * For example, productId 1 gives 1 tag + 1 varint byte = 2, a two-letter ASCII name gives 1
     * tag + 1 length + 2 = 4, and iosAmount 1.5 gives 1 + 4 = 5. With the rest at defaults the
     * result is 11.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // A uint64 varint takes 1 to 10 bytes: values up to 127 take 1, values up to 16383 take 2,
      // and a negative long takes 10.
      if (productId_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(1, productId_);
      }
      if (!name_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(2, getName());
      }
      if (!desc_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(3, getDesc());
      }
      if (amount_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(4, amount_);
      }
      if (iosAmount_ != 0F) {
        size += CodedOutputStream
          .computeFloatSize(5, iosAmount_);
      }
      if (!iosProductId_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(6, getIOSProductId());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static bilin.vipserver.Vipserver.Product parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static bilin.vipserver.Vipserver.Product parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.Product parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static bilin.vipserver.Vipserver.Product parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.Product parseFrom(InputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.Product parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.Product parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.Product parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.Product parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.Product parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies each non-default field of prototype into a builder seeded from the default instance.
     */
    public static Builder newBuilder(bilin.vipserver.Vipserver.Product prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Product();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Each scalar's presence flag is its non-default test, so a zero or empty field counts as
        // absent to the visitor, the same rule writeTo uses.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Product other = (Product) arg1;
          productId_ = visitor.visitLong(
              productId_ != 0L, productId_,
              other.productId_ != 0L, other.productId_);
          name_ = visitor.visitString(
              !name_.isEmpty(), name_,
              !other.name_.isEmpty(), other.name_);
          desc_ = visitor.visitString(
              !desc_.isEmpty(), desc_,
              !other.desc_.isEmpty(), other.desc_);
          amount_ = visitor.visitLong(
              amount_ != 0L, amount_,
              other.amount_ != 0L, other.amount_);
          iosAmount_ = visitor.visitFloat(
              iosAmount_ != 0F, iosAmount_,
              other.iosAmount_ != 0F, other.iosAmount_);
          iosProductId_ = visitor.visitString(
              !iosProductId_.isEmpty(), iosProductId_,
              !other.iosProductId_.isEmpty(), other.iosProductId_);
          if (visitor == MergeFromVisitor.INSTANCE) { }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              // Tags 8 and 32 are varints for fields 1 and 4. Tags 18, 26 and 50 are
              // length-delimited strings for fields 2, 3 and 6. Tag 45 is field 5 with wire type
              // 5, the four-byte fixed form a float uses.
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // A scalar field seen twice is overwritten, so the last occurrence in the input
                // wins.
                case 8: {

                  productId_ = input.readUInt64();
                  break;
                }
                case 18: {
                  // readStringRequireUtf8 fails the parse on invalid UTF-8, in line with the check
                  // the byte setters make.
                  String s = input.readStringRequireUtf8();

                  name_ = s;
                  break;
                }
                case 26: {
                  String s = input.readStringRequireUtf8();

                  desc_ = s;
                  break;
                }
                case 32: {

                  amount_ = input.readUInt64();
                  break;
                }
                // Only wire type 5 is accepted for the float; field 5 sent with another wire type
                // has a different tag, falls to default and is skipped.
                case 45: {

                  iosAmount_ = input.readFloat();
                  break;
                }
                case 50: {
                  String s = input.readStringRequireUtf8();

                  iosProductId_ = s;
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (Product.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final Product DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Product();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static bilin.vipserver.Vipserver.Product getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Product> PARSER;

    public static Parser<Product> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    /**
     * Each setter returns this for chaining. The getters read straight from instance.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            Product, Builder> implements
        ProductOrBuilder {
      /**
       * Starts from DEFAULT_INSTANCE, so every getter returns a default until a setter runs.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public long getProductId() {
        return instance.getProductId();
      }
      /**
       * Zero is accepted and, once written, behaves like clearProductId, since writeTo omits zero.
       */
      public Builder setProductId(long value) {
        copyOnWrite();
        ((Product) instance).setProductId(value);
        return this;
      }
      public Builder clearProductId() {
        copyOnWrite();
        ((Product) instance).clearProductId();
        return this;
      }

      @Override
      public String getName() {
        return instance.getName();
      }
      @Override
      public ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }
      /**
       * A null value throws NullPointerException from the message's setter, after copyOnWrite has
       * already run.
       */
      public Builder setName(
          String value) {
        copyOnWrite();
        ((Product) instance).setName(value);
        return this;
      }
      public Builder clearName() {
        copyOnWrite();
        ((Product) instance).clearName();
        return this;
      }
      /**
       * Throws for null and for bytes that are not valid UTF-8; on success the decoded text
       * replaces the name.
       */
      public Builder setNameBytes(
          ByteString value) {
        copyOnWrite();
        ((Product) instance).setNameBytes(value);
        return this;
      }

      @Override
      public String getDesc() {
        return instance.getDesc();
      }
      @Override
      public ByteString
          getDescBytes() {
        return instance.getDescBytes();
      }
      public Builder setDesc(
          String value) {
        copyOnWrite();
        ((Product) instance).setDesc(value);
        return this;
      }
      public Builder clearDesc() {
        copyOnWrite();
        ((Product) instance).clearDesc();
        return this;
      }
      public Builder setDescBytes(
          ByteString value) {
        copyOnWrite();
        ((Product) instance).setDescBytes(value);
        return this;
      }

      @Override
      public long getAmount() {
        return instance.getAmount();
      }
      public Builder setAmount(long value) {
        copyOnWrite();
        ((Product) instance).setAmount(value);
        return this;
      }
      public Builder clearAmount() {
        copyOnWrite();
        ((Product) instance).clearAmount();
        return this;
      }

      @Override
      public float getIOSAmount() {
        return instance.getIOSAmount();
      }
      /**
       * Any float is stored. -0.0 is kept in memory but omitted when written, so after a round
       * trip it reads back as 0.0.
       */
      public Builder setIOSAmount(float value) {
        copyOnWrite();
        ((Product) instance).setIOSAmount(value);
        return this;
      }
      public Builder clearIOSAmount() {
        copyOnWrite();
        ((Product) instance).clearIOSAmount();
        return this;
      }

      @Override
      public String getIOSProductId() {
        return instance.getIOSProductId();
      }
      @Override
      public ByteString
          getIOSProductIdBytes() {
        return instance.getIOSProductIdBytes();
      }
      public Builder setIOSProductId(
          String value) {
        copyOnWrite();
        ((Product) instance).setIOSProductId(value);
        return this;
      }
      /**
       * Resets the iOS product id to the default instance's value, removing field 6 from the
       * encoding.
       */
      public Builder clearIOSProductId() {
        copyOnWrite();
        ((Product) instance).clearIOSProductId();
        return this;
      }
      public Builder setIOSProductIdBytes(
          ByteString value) {
        copyOnWrite();
        ((Product) instance).setIOSProductIdBytes(value);
        return this;
      }
    }
  }

  /**
   * Status-only read view shared by GrantProductResp and its Builder.
   */
  public interface GrantProductRespOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasResp();
    HeaderOuterClass.CommonRetInfo getResp();
  }
  /**
   * Response carrying only a CommonRetInfo status as field 1; without a status its encoding is
   * zero bytes.
   */
  public static final class GrantProductResp extends
      GeneratedMessageLite<
          GrantProductResp, GrantProductResp.Builder> implements
      GrantProductRespOrBuilder {
    /**
     * Leaves resp_ null, so a new instance reports hasResp false.
     */
    private GrantProductResp() {
    }
    private HeaderOuterClass.CommonRetInfo resp_;
    @Override
    public boolean hasResp() {
      return resp_ != null;
    }
    @Override
    public HeaderOuterClass.CommonRetInfo getResp() {
      return resp_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : resp_;
    }
    private void setResp(HeaderOuterClass.CommonRetInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      resp_ = value;
      
    }
    private void setResp(
        HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
      resp_ = builderForValue.build();
      
    }
    /**
     * With nothing stored, mergeResp(x) simply stores x. With a non-default status s stored, it
     * keeps the result of merging x into a builder made from s, built with buildPartial.
     */
    private void mergeResp(HeaderOuterClass.CommonRetInfo value) {
      if (resp_ != null &&
          resp_ != HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
        resp_ =
          HeaderOuterClass.CommonRetInfo.newBuilder(resp_).mergeFrom(value).buildPartial();
      } else {
        resp_ = value;
      }
      
    }
    private void clearResp() {  resp_ = null;
      
    }

    /**
     * Writes field 1 only; a null status produces an empty message on the wire.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (resp_ != null) {
        output.writeMessage(1, getResp());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // For example, a status of 4 bytes gives 1 tag + 1 length + 4 = 6; with resp_ null the size
      // is 0.
      size = 0;
      if (resp_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getResp());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static bilin.vipserver.Vipserver.GrantProductResp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static bilin.vipserver.Vipserver.GrantProductResp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.GrantProductResp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static bilin.vipserver.Vipserver.GrantProductResp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.GrantProductResp parseFrom(InputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.GrantProductResp parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.GrantProductResp parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.GrantProductResp parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.GrantProductResp parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.GrantProductResp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(bilin.vipserver.Vipserver.GrantProductResp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GrantProductResp();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Only the status is visited; the merge branch has no extra state to combine.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GrantProductResp other = (GrantProductResp) arg1;
          resp_ = visitor.visitMessage(
              resp_, other.resp_);
          if (visitor == MergeFromVisitor.INSTANCE) { }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // A second field-1 entry in the same input is merged onto the first status instead
                // of replacing it.
                case 10: {
                  HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder subBuilder = null;
                  if (resp_ != null) {
                    subBuilder = resp_.toBuilder();
                  }
                  resp_ = input.readMessage(HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(resp_);
                    resp_ = subBuilder.buildPartial();
                  }

                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (GrantProductResp.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final GrantProductResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GrantProductResp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static bilin.vipserver.Vipserver.GrantProductResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GrantProductResp> PARSER;

    public static Parser<GrantProductResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    /**
     * Mirrors the message's status methods. Each mutator runs copyOnWrite, calls the private
     * mutator on instance and returns this so calls can be chained.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            GrantProductResp, Builder> implements
        GrantProductRespOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean hasResp() {
        return instance.hasResp();
      }
      @Override
      public HeaderOuterClass.CommonRetInfo getResp() {
        return instance.getResp();
      }
      public Builder setResp(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        ((GrantProductResp) instance).setResp(value);
        return this;
      }
      public Builder setResp(
          HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
        copyOnWrite();
        ((GrantProductResp) instance).setResp(builderForValue);
        return this;
      }
      /**
       * Merges into the builder's status under the rule of the private mergeResp: merge over a
       * stored non-default status, otherwise replace.
       */
      public Builder mergeResp(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        ((GrantProductResp) instance).mergeResp(value);
        return this;
      }
      public Builder clearResp() {
        copyOnWrite();
        ((GrantProductResp) instance).clearResp();
        return this;
      }
    }
  }

  /**
   * Read view of a grant request shared with its Builder; the two string fields also have Bytes
   * forms.
   */
  public interface GrantProductReqOrBuilder extends
      MessageLiteOrBuilder {
    String getOrderId();
    ByteString
        getOrderIdBytes();

    long getProductId();
    int getGrantType();
    int getGrantNum();
    String getMessgae();
    ByteString
        getMessgaeBytes();

    long getUid();
  }
  /**
   * Grant request with six fields in order: a string order id, a uint64 product id, a uint32 grant
   * type and count, the string messgae and a uint64 uid. Each is written only when it is
   * non-default.
   */
  public static final class GrantProductReq extends
      GeneratedMessageLite<
          GrantProductReq, GrantProductReq.Builder> implements
      GrantProductReqOrBuilder {
    /**
     * String fields start non-null, matching the setters' null checks, so the isEmpty calls in
     * writeTo cannot fail.
     */
    private GrantProductReq() {
      orderId_ = "";
      messgae_ = "";
    }
    private String orderId_;
    @Override
    public String getOrderId() {
      return orderId_;
    }
    @Override
    public ByteString
        getOrderIdBytes() {
      return ByteString.copyFromUtf8(orderId_);
    }
    private void setOrderId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      orderId_ = value;
    }
    /**
     * Restores the default instance's order id, so field 1 is omitted from the encoding.
     */
    private void clearOrderId() {
      
      orderId_ = getDefaultInstance().getOrderId();
    }
    /**
     * Rejects null, then refuses bytes that are not valid UTF-8, before decoding into orderId_.
     */
    private void setOrderIdBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
  
      orderId_ = value.toStringUtf8();
    }

    private long productId_;
    @Override
    public long getProductId() {
      return productId_;
    }
    private void setProductId(long value) {
      
      productId_ = value;
    }
    private void clearProductId() {
      
      productId_ = 0L;
    }

    /**
     * A Java int sent as uint32: a negative int is written as its unsigned 32-bit form in 5 varint
     * bytes, and readUInt32 returns the same int.
     */
    private int grantType_;
    @Override
    public int getGrantType() {
      return grantType_;
    }
    private void setGrantType(int value) {
      
      grantType_ = value;
    }
    private void clearGrantType() {
      
      grantType_ = 0;
    }

    /**
     * Uses the same encoding as grantType_; zero counts as absent, so a count of 0 reads back the
     * same as one never set.
     */
    private int grantNum_;
    @Override
    public int getGrantNum() {
      return grantNum_;
    }
    private void setGrantNum(int value) {
      
      grantNum_ = value;
    }
    private void clearGrantNum() {
      
      grantNum_ = 0;
    }

    private String messgae_;
    @Override
    public String getMessgae() {
      return messgae_;
    }
    @Override
    public ByteString
        getMessgaeBytes() {
      return ByteString.copyFromUtf8(messgae_);
    }
    private void setMessgae(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      messgae_ = value;
    }
    private void clearMessgae() {
      
      messgae_ = getDefaultInstance().getMessgae();
    }
    /**
     * Applies the same null and UTF-8 checks as setOrderIdBytes before decoding into messgae_.
     */
    private void setMessgaeBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
  
      messgae_ = value.toStringUtf8();
    }

    /**
     * A uint64 field; a negative long travels as its unsigned bit pattern in a 10-byte varint.
     */
    private long uid_;
    @Override
    public long getUid() {
      return uid_;
    }
    private void setUid(long value) {
      
      uid_ = value;
    }
    private void clearUid() {
      
      uid_ = 0L;
    }

    /**
     * Writes fields 1 to 6 in number order, each skipped when zero or empty.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (!orderId_.isEmpty()) {
        output.writeString(1, getOrderId());
      }
      if (productId_ != 0L) {
        output.writeUInt64(2, productId_);
      }
      if (grantType_ != 0) {
        output.writeUInt32(3, grantType_);
      }
      if (grantNum_ != 0) {
        output.writeUInt32(4, grantNum_);
      }
      if (!messgae_.isEmpty()) {
        output.writeString(5, getMessgae());
      }
      if (uid_ != 0L) {
        output.writeUInt64(6, uid_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // For example, orderId "A1" gives 1 + 1 + 2 = 4, productId 300 gives 1 + 2 = 3 and grantType
      // 1 gives 1 + 1 = 2. With the other fields at defaults the size is 9.
      size = 0;
      if (!orderId_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(1, getOrderId());
      }
      if (productId_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(2, productId_);
      }
      if (grantType_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(3, grantType_);
      }
      if (grantNum_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(4, grantNum_);
      }
      if (!messgae_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(5, getMessgae());
      }
      if (uid_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(6, uid_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static bilin.vipserver.Vipserver.GrantProductReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static bilin.vipserver.Vipserver.GrantProductReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.GrantProductReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static bilin.vipserver.Vipserver.GrantProductReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.GrantProductReq parseFrom(InputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.GrantProductReq parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.GrantProductReq parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.GrantProductReq parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.GrantProductReq parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.GrantProductReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(bilin.vipserver.Vipserver.GrantProductReq prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GrantProductReq();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Each field's presence flag is its non-zero or non-empty test, mirroring writeTo.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GrantProductReq other = (GrantProductReq) arg1;
          orderId_ = visitor.visitString(
              !orderId_.isEmpty(), orderId_,
              !other.orderId_.isEmpty(), other.orderId_);
          productId_ = visitor.visitLong(
              productId_ != 0L, productId_,
              other.productId_ != 0L, other.productId_);
          grantType_ = visitor.visitInt(
              grantType_ != 0, grantType_,
              other.grantType_ != 0, other.grantType_);
          grantNum_ = visitor.visitInt(
              grantNum_ != 0, grantNum_,
              other.grantNum_ != 0, other.grantNum_);
          messgae_ = visitor.visitString(
              !messgae_.isEmpty(), messgae_,
              !other.messgae_.isEmpty(), other.messgae_);
          uid_ = visitor.visitLong(
              uid_ != 0L, uid_,
              other.uid_ != 0L, other.uid_);
          if (visitor == MergeFromVisitor.INSTANCE) { }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              // Tags 10 and 42 are length-delimited strings for fields 1 and 5; tags 16, 24, 32
              // and 48 are varints for fields 2, 3, 4 and 6.
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  String s = input.readStringRequireUtf8();

                  orderId_ = s;
                  break;
                }
                case 16: {

                  productId_ = input.readUInt64();
                  break;
                }
                case 24: {

                  grantType_ = input.readUInt32();
                  break;
                }
                case 32: {

                  grantNum_ = input.readUInt32();
                  break;
                }
                case 42: {
                  String s = input.readStringRequireUtf8();

                  messgae_ = s;
                  break;
                }
                case 48: {

                  uid_ = input.readUInt64();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (GrantProductReq.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final GrantProductReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GrantProductReq();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static bilin.vipserver.Vipserver.GrantProductReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GrantProductReq> PARSER;

    public static Parser<GrantProductReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    /**
     * Builder for GrantProductReq; each setter copies on write before delegating, and each getter
     * reads the current instance.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            GrantProductReq, Builder> implements
        GrantProductReqOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public String getOrderId() {
        return instance.getOrderId();
      }
      @Override
      public ByteString
          getOrderIdBytes() {
        return instance.getOrderIdBytes();
      }
      public Builder setOrderId(
          String value) {
        copyOnWrite();
        ((GrantProductReq) instance).setOrderId(value);
        return this;
      }
      public Builder clearOrderId() {
        copyOnWrite();
        ((GrantProductReq) instance).clearOrderId();
        return this;
      }
      public Builder setOrderIdBytes(
          ByteString value) {
        copyOnWrite();
        ((GrantProductReq) instance).setOrderIdBytes(value);
        return this;
      }

      @Override
      public long getProductId() {
        return instance.getProductId();
      }
      public Builder setProductId(long value) {
        copyOnWrite();
        ((GrantProductReq) instance).setProductId(value);
        return this;
      }
      public Builder clearProductId() {
        copyOnWrite();
        ((GrantProductReq) instance).clearProductId();
        return this;
      }

      @Override
      public int getGrantType() {
        return instance.getGrantType();
      }
      /**
       * Any int is accepted, including negatives, which take the 5-byte varint form when written.
       */
      public Builder setGrantType(int value) {
        copyOnWrite();
        ((GrantProductReq) instance).setGrantType(value);
        return this;
      }
      public Builder clearGrantType() {
        copyOnWrite();
        ((GrantProductReq) instance).clearGrantType();
        return this;
      }

      @Override
      public int getGrantNum() {
        return instance.getGrantNum();
      }
      public Builder setGrantNum(int value) {
        copyOnWrite();
        ((GrantProductReq) instance).setGrantNum(value);
        return this;
      }
      public Builder clearGrantNum() {
        copyOnWrite();
        ((GrantProductReq) instance).clearGrantNum();
        return this;
      }

      @Override
      public String getMessgae() {
        return instance.getMessgae();
      }
      @Override
      public ByteString
          getMessgaeBytes() {
        return instance.getMessgaeBytes();
      }
      public Builder setMessgae(
          String value) {
        copyOnWrite();
        ((GrantProductReq) instance).setMessgae(value);
        return this;
      }
      public Builder clearMessgae() {
        copyOnWrite();
        ((GrantProductReq) instance).clearMessgae();
        return this;
      }
      /**
       * Throws for null and for bytes that are not valid UTF-8, after copyOnWrite has run.
       */
      public Builder setMessgaeBytes(
          ByteString value) {
        copyOnWrite();
        ((GrantProductReq) instance).setMessgaeBytes(value);
        return this;
      }

      @Override
      public long getUid() {
        return instance.getUid();
      }
      public Builder setUid(long value) {
        copyOnWrite();
        ((GrantProductReq) instance).setUid(value);
        return this;
      }
      public Builder clearUid() {
        copyOnWrite();
        ((GrantProductReq) instance).clearUid();
        return this;
      }
    }
  }

  /**
   * Read view of a VIP list response, shared with its Builder, exposing the status and the records
   * by list or by index.
   */
  public interface VIPDataListRespOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasResp();
    HeaderOuterClass.CommonRetInfo getResp();
    List<bilin.vipserver.Vipserver.VIPData> 
        getDataListList();
    bilin.vipserver.Vipserver.VIPData getDataList(int index);
    int getDataListCount();
  }
  /**
   * Response with a CommonRetInfo status as field 1 and VIPData records as repeated field 2, built
   * and parsed the same way as ProductListResp with VIPData in place of Product.
   */
  public static final class VIPDataListResp extends
      GeneratedMessageLite<
          VIPDataListResp, VIPDataListResp.Builder> implements
      VIPDataListRespOrBuilder {
    /**
     * Starts with the shared empty list, so no list is allocated until the first change.
     */
    private VIPDataListResp() {
      dataList_ = emptyProtobufList();
    }
    private int bitField0_;
    /**
     * Null means no status has been set; getResp substitutes the default instance for it.
     */
    private HeaderOuterClass.CommonRetInfo resp_;
    @Override
    public boolean hasResp() {
      return resp_ != null;
    }
    @Override
    public HeaderOuterClass.CommonRetInfo getResp() {
      return resp_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : resp_;
    }
    private void setResp(HeaderOuterClass.CommonRetInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      resp_ = value;
      
    }
    private void setResp(
        HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
      resp_ = builderForValue.build();
      
    }
    /**
     * Merges over a stored status that is not the default instance and otherwise replaces it; the
     * default-instance test compares references.
     */
    private void mergeResp(HeaderOuterClass.CommonRetInfo value) {
      if (resp_ != null &&
          resp_ != HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
        resp_ =
          HeaderOuterClass.CommonRetInfo.newBuilder(resp_).mergeFrom(value).buildPartial();
      } else {
        resp_ = value;
      }
      
    }
    private void clearResp() {  resp_ = null;
      
    }

    /**
     * Holds either the shared frozen list or a private modifiable one; ensureDataListIsMutable
     * decides which before any change.
     */
    private Internal.ProtobufList<bilin.vipserver.Vipserver.VIPData> dataList_;
    @Override
    public List<bilin.vipserver.Vipserver.VIPData> getDataListList() {
      return dataList_;
    }
    public List<? extends bilin.vipserver.Vipserver.VIPDataOrBuilder>
        getDataListOrBuilderList() {
      return dataList_;
    }
    @Override
    public int getDataListCount() {
      return dataList_.size();
    }
    @Override
    public bilin.vipserver.Vipserver.VIPData getDataList(int index) {
      return dataList_.get(index);
    }
    public bilin.vipserver.Vipserver.VIPDataOrBuilder getDataListOrBuilder(
        int index) {
      return dataList_.get(index);
    }
    /**
     * Copies only when the list is frozen, so many edits in a row share a single copy.
     */
    private void ensureDataListIsMutable() {
      if (!dataList_.isModifiable()) {
        dataList_ =
            GeneratedMessageLite.mutableCopy(dataList_);
       }
    }
    /**
     * Rejects null before copying, so a failed call leaves dataList_ untouched.
     */
    private void setDataList(
        int index, bilin.vipserver.Vipserver.VIPData value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureDataListIsMutable();
      dataList_.set(index, value);
      
    }
    private void setDataList(
        int index, bilin.vipserver.Vipserver.VIPData.Builder builderForValue) {
      ensureDataListIsMutable();
      dataList_.set(index, builderForValue.build());
      
    }
    /**
     * Appends at the end; the same record may appear more than once.
     */
    private void addDataList(bilin.vipserver.Vipserver.VIPData value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureDataListIsMutable();
      dataList_.add(value);
      
    }
    private void addDataList(
        int index, bilin.vipserver.Vipserver.VIPData value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureDataListIsMutable();
      dataList_.add(index, value);
      
    }
    private void addDataList(
        bilin.vipserver.Vipserver.VIPData.Builder builderForValue) {
      ensureDataListIsMutable();
      dataList_.add(builderForValue.build());
      
    }
    private void addDataList(
        int index, bilin.vipserver.Vipserver.VIPData.Builder builderForValue) {
      ensureDataListIsMutable();
      dataList_.add(index, builderForValue.build());
      
    }
    private void addAllDataList(
        Iterable<? extends bilin.vipserver.Vipserver.VIPData> values) {
      ensureDataListIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, dataList_);
      
    }
    /**
     * Swaps in the shared empty list, leaving any list handed out earlier with its entries.
     */
    private void clearDataList() {
      dataList_ = emptyProtobufList();
      
    }
    /**
     * index must name an existing record; later records shift down by one.
     */
    private void removeDataList(int index) {
      ensureDataListIsMutable();
      dataList_.remove(index);
      
    }

    /**
     * Writes the status, then one field-2 entry per record in list order.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (resp_ != null) {
        output.writeMessage(1, getResp());
      }
      for (int i = 0; i < dataList_.size(); i++) {
        output.writeMessage(2, dataList_.get(i));
      }
    }

    /**
     * For example, a 4-byte status adds 6, and two VIPData records of 3 bytes each add 2 × (1 + 1
     * + 3) = 10, for 16 in all.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (resp_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getResp());
      }
      for (int i = 0; i < dataList_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(2, dataList_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static bilin.vipserver.Vipserver.VIPDataListResp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static bilin.vipserver.Vipserver.VIPDataListResp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.VIPDataListResp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static bilin.vipserver.Vipserver.VIPDataListResp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.VIPDataListResp parseFrom(InputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.VIPDataListResp parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.VIPDataListResp parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.VIPDataListResp parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.VIPDataListResp parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.VIPDataListResp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(bilin.vipserver.Vipserver.VIPDataListResp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new VIPDataListResp();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Freezes the record list; the status needs no step, as it is held only by reference.
        case MAKE_IMMUTABLE: {
          dataList_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Visits the status with visitMessage and the records with visitList, storing each result
        // back into this instance.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          VIPDataListResp other = (VIPDataListResp) arg1;
          resp_ = visitor.visitMessage(
              resp_, other.resp_);
          dataList_= visitor.visitList(
              dataList_, other.dataList_);
          if (visitor == MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // A repeated status in the input is merged onto the earlier one rather than
                // replacing it.
                case 10: {
                  HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder subBuilder = null;
                  if (resp_ != null) {
                    subBuilder = resp_.toBuilder();
                  }
                  resp_ = input.readMessage(HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(resp_);
                    resp_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // Copies the list only while it is frozen, then appends the parsed record, so
                // records keep input order.
                case 18: {
                  if (!dataList_.isModifiable()) {
                    dataList_ =
                        GeneratedMessageLite.mutableCopy(dataList_);
                  }
                  dataList_.add(
                      input.readMessage(bilin.vipserver.Vipserver.VIPData.parser(), extensionRegistry));
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (VIPDataListResp.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final VIPDataListResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new VIPDataListResp();
      // Freezes the shared instance, including its empty record list, before any builder starts
      // from it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static bilin.vipserver.Vipserver.VIPDataListResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<VIPDataListResp> PARSER;

    public static Parser<VIPDataListResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    /**
     * Builder for VIPDataListResp; every mutator runs copyOnWrite before touching instance and
     * returns this.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            VIPDataListResp, Builder> implements
        VIPDataListRespOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean hasResp() {
        return instance.hasResp();
      }
      @Override
      public HeaderOuterClass.CommonRetInfo getResp() {
        return instance.getResp();
      }
      public Builder setResp(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        ((VIPDataListResp) instance).setResp(value);
        return this;
      }
      public Builder setResp(
          HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
        copyOnWrite();
        ((VIPDataListResp) instance).setResp(builderForValue);
        return this;
      }
      public Builder mergeResp(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        ((VIPDataListResp) instance).mergeResp(value);
        return this;
      }
      public Builder clearResp() {
        copyOnWrite();
        ((VIPDataListResp) instance).clearResp();
        return this;
      }

      /**
       * Returns an unmodifiable view so record edits go through the builder's mutators and their
       * copyOnWrite step.
       */
      @Override
      public List<bilin.vipserver.Vipserver.VIPData> getDataListList() {
        return Collections.unmodifiableList(
            instance.getDataListList());
      }
      @Override
      public int getDataListCount() {
        return instance.getDataListCount();
      }
      @Override
      public bilin.vipserver.Vipserver.VIPData getDataList(int index) {
        return instance.getDataList(index);
      }
      public Builder setDataList(
          int index, bilin.vipserver.Vipserver.VIPData value) {
        copyOnWrite();
        ((VIPDataListResp) instance).setDataList(index, value);
        return this;
      }
      public Builder setDataList(
          int index, bilin.vipserver.Vipserver.VIPData.Builder builderForValue) {
        copyOnWrite();
        ((VIPDataListResp) instance).setDataList(index, builderForValue);
        return this;
      }
      public Builder addDataList(bilin.vipserver.Vipserver.VIPData value) {
        copyOnWrite();
        ((VIPDataListResp) instance).addDataList(value);
        return this;
      }
      public Builder addDataList(
          int index, bilin.vipserver.Vipserver.VIPData value) {
        copyOnWrite();
        ((VIPDataListResp) instance).addDataList(index, value);
        return this;
      }
      public Builder addDataList(
          bilin.vipserver.Vipserver.VIPData.Builder builderForValue) {
        copyOnWrite();
        ((VIPDataListResp) instance).addDataList(builderForValue);
        return this;
      }
      public Builder addDataList(
          int index, bilin.vipserver.Vipserver.VIPData.Builder builderForValue) {
        copyOnWrite();
        ((VIPDataListResp) instance).addDataList(index, builderForValue);
        return this;
      }
      /**
       * Adds the records of values in iteration order after a single copyOnWrite.
       */
      public Builder addAllDataList(
          Iterable<? extends bilin.vipserver.Vipserver.VIPData> values) {
        copyOnWrite();
        ((VIPDataListResp) instance).addAllDataList(values);
        return this;
      }
      public Builder clearDataList() {
        copyOnWrite();
        ((VIPDataListResp) instance).clearDataList();
        return this;
      }
      public Builder removeDataList(int index) {
        copyOnWrite();
        ((VIPDataListResp) instance).removeDataList(index);
        return this;
      }
    }
  }

  /**
   * Read view of the uid list, as boxed Longs or by index as primitive longs.
   */
  public interface VIPDataListReqOrBuilder extends
      MessageLiteOrBuilder {
    List<Long> getUidListList();
    long getUidList(int index);
    int getUidListCount();
  }
  /**
   * Request carrying a list of uids as repeated uint64 field 1. writeTo sends one tagged varint
   * per uid, while parsing accepts both that form and a packed length-delimited run.
   */
  public static final class VIPDataListReq extends
      GeneratedMessageLite<
          VIPDataListReq, VIPDataListReq.Builder> implements
      VIPDataListReqOrBuilder {
    /**
     * Starts from the shared empty long list; the first change makes a modifiable copy.
     */
    private VIPDataListReq() {
      uidList_ = emptyLongList();
    }
    /**
     * Primitive long list, so entries are not stored as boxed Longs; getUidListList exposes it as
     * List<Long>.
     */
    private Internal.LongList uidList_;
    @Override
    public List<Long>
        getUidListList() {
      return uidList_;
    }
    @Override
    public int getUidListCount() {
      return uidList_.size();
    }
    @Override
    public long getUidList(int index) {
      // Reads the entry through getLong, returning a primitive without boxing; index must be from
      // 0 to the count minus 1.
      return uidList_.getLong(index);
    }
    private void ensureUidListIsMutable() {
      if (!uidList_.isModifiable()) {
        uidList_ =
            GeneratedMessageLite.mutableCopy(uidList_);
       }
    }
    /**
     * Replaces the uid at index, after making the list modifiable; index must name an existing
     * entry.
     */
    private void setUidList(
        int index, long value) {
      ensureUidListIsMutable();
      uidList_.setLong(index, value);
      
    }
    /**
     * Appends the uid; duplicates and zeros are kept and written, unlike a singular field, where
     * zero is omitted.
     */
    private void addUidList(long value) {
      ensureUidListIsMutable();
      uidList_.addLong(value);
      
    }
    private void addAllUidList(
        Iterable<? extends Long> values) {
      ensureUidListIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, uidList_);
      
    }
    /**
     * Swaps in the shared empty list rather than emptying the current one.
     */
    private void clearUidList() {
      uidList_ = emptyLongList();
      
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // The returned size is discarded; the call only fills memoizedSerializedSize before the
      // entries are written.
      getSerializedSize();
      // Each entry gets its own tag, zero values included, so a list of n uids writes n tags.
      for (int i = 0; i < uidList_.size(); i++) {
        output.writeUInt64(1, uidList_.getLong(i));
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      int dataSize = 0;
      for (int i = 0; i < uidList_.size(); i++) {
        dataSize += CodedOutputStream
          .computeUInt64SizeNoTag(uidList_.getLong(i));
      }
      size = dataSize;
      // Adds one tag byte per entry, because tag 8 fits in a single byte. For example, uids 1 and
      // 300 take 1 + 2 data bytes plus 2 tag bytes, 5 in all; an empty list gives 0.
      size += 1 * getUidListList().size();

      memoizedSerializedSize = size;
      return size;
    }

    public static bilin.vipserver.Vipserver.VIPDataListReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static bilin.vipserver.Vipserver.VIPDataListReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.VIPDataListReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static bilin.vipserver.Vipserver.VIPDataListReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.VIPDataListReq parseFrom(InputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.VIPDataListReq parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.VIPDataListReq parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.VIPDataListReq parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.VIPDataListReq parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.VIPDataListReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(bilin.vipserver.Vipserver.VIPDataListReq prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new VIPDataListReq();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the uid list, so the shared instance and built messages cannot be changed
          // through it.
          uidList_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          VIPDataListReq other = (VIPDataListReq) arg1;
          // Combines the two uid lists through visitLongList and stores the result.
          uidList_= visitor.visitLongList(
              uidList_, other.uidList_);
          if (visitor == MergeFromVisitor.INSTANCE) { }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Single unpacked uid: copies the list if frozen, then appends one varint value.
                case 8: {
                  if (!uidList_.isModifiable()) {
                    uidList_ =
                        GeneratedMessageLite.mutableCopy(uidList_);
                  }
                  uidList_.addLong(input.readUInt64());
                  break;
                }
                case 10: {
                  // packed encoding: a length-delimited run of varints
                  int length = input.readRawVarint32();
                  // pushLimit caps reads at length bytes and returns the previous limit, which
                  // popLimit restores after the run.
                  int limit = input.pushLimit(length);
                  // The copy is skipped for a zero-length run, so an empty packed field leaves a
                  // frozen list shared.
                  if (!uidList_.isModifiable() && input.getBytesUntilLimit() > 0) {
                    uidList_ =
                        GeneratedMessageLite.mutableCopy(uidList_);
                  }
                  // For example, length 3 followed by bytes 0x01 0xAC 0x02 adds 1 and then 300,
                  // after which no bytes remain before the limit.
                  while (input.getBytesUntilLimit() > 0) {
                    uidList_.addLong(input.readUInt64());
                  }
                  input.popLimit(limit);
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (VIPDataListReq.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final VIPDataListReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new VIPDataListReq();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static bilin.vipserver.Vipserver.VIPDataListReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<VIPDataListReq> PARSER;

    public static Parser<VIPDataListReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    /**
     * Builder for VIPDataListReq; each mutator runs copyOnWrite, then edits instance's uid list.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            VIPDataListReq, Builder> implements
        VIPDataListReqOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public List<Long>
          getUidListList() {
        // Wraps the list as unmodifiable so changes have to go through the builder's mutators.
        return Collections.unmodifiableList(
            instance.getUidListList());
      }
      @Override
      public int getUidListCount() {
        return instance.getUidListCount();
      }
      @Override
      public long getUidList(int index) {
        return instance.getUidList(index);
      }
      /**
       * copyOnWrite runs before the index is checked, so an out-of-range call throws after the
       * copy.
       */
      public Builder setUidList(
          int index, long value) {
        copyOnWrite();
        ((VIPDataListReq) instance).setUidList(index, value);
        return this;
      }
      public Builder addUidList(long value) {
        copyOnWrite();
        ((VIPDataListReq) instance).addUidList(value);
        return this;
      }
      /**
       * Adds each Long from values in iteration order after making the list modifiable.
       */
      public Builder addAllUidList(
          Iterable<? extends Long> values) {
        copyOnWrite();
        ((VIPDataListReq) instance).addAllUidList(values);
        return this;
      }
      public Builder clearUidList() {
        copyOnWrite();
        ((VIPDataListReq) instance).clearUidList();
        return this;
      }
    }
  }

  /**
   * Read view of a single-record response: a status and one VIPData, each with a has method.
   */
  public interface VIPDataRespOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasResp();
    HeaderOuterClass.CommonRetInfo getResp();

    boolean hasData();
    bilin.vipserver.Vipserver.VIPData getData();
  }
  /**
   * Response with a CommonRetInfo status in field 1 and one VIPData record in field 2; each nested
   * message is written only when non-null.
   */
  public static final class VIPDataResp extends
      GeneratedMessageLite<
          VIPDataResp, VIPDataResp.Builder> implements
      VIPDataRespOrBuilder {
    /**
     * Leaves both nested fields null, so hasResp and hasData start false.
     */
    private VIPDataResp() {
    }
    private HeaderOuterClass.CommonRetInfo resp_;
    @Override
    public boolean hasResp() {
      return resp_ != null;
    }
    @Override
    public HeaderOuterClass.CommonRetInfo getResp() {
      return resp_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : resp_;
    }
    private void setResp(HeaderOuterClass.CommonRetInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      resp_ = value;
      
    }
    private void setResp(
        HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
      resp_ = builderForValue.build();
      
    }
    private void mergeResp(HeaderOuterClass.CommonRetInfo value) {
      if (resp_ != null &&
          resp_ != HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
        resp_ =
          HeaderOuterClass.CommonRetInfo.newBuilder(resp_).mergeFrom(value).buildPartial();
      } else {
        resp_ = value;
      }
      
    }
    private void clearResp() {  resp_ = null;
      
    }

    /**
     * Null means no record has been set; hasData tests this directly.
     */
    private bilin.vipserver.Vipserver.VIPData data_;
    @Override
    public boolean hasData() {
      return data_ != null;
    }
    @Override
    public bilin.vipserver.Vipserver.VIPData getData() {
      // Never returns null: an unset record reads as VIPData's default instance, so use hasData to
      // tell unset from empty.
      return data_ == null ? bilin.vipserver.Vipserver.VIPData.getDefaultInstance() : data_;
    }
    private void setData(bilin.vipserver.Vipserver.VIPData value) {
      if (value == null) {
        throw new NullPointerException();
      }
      data_ = value;
      
    }
    private void setData(
        bilin.vipserver.Vipserver.VIPData.Builder builderForValue) {
      data_ = builderForValue.build();
      
    }
    /**
     * Merges over a stored record that is not the default instance; otherwise value replaces it.
     * With uid 5 stored and a value setting only vipType 2, the result holds uid 5 and vipType 2,
     * because VIPData's merge takes only the value's non-default fields.
     */
    private void mergeData(bilin.vipserver.Vipserver.VIPData value) {
      if (data_ != null &&
          data_ != bilin.vipserver.Vipserver.VIPData.getDefaultInstance()) {
        data_ =
          bilin.vipserver.Vipserver.VIPData.newBuilder(data_).mergeFrom(value).buildPartial();
      } else {
        data_ = value;
      }
      
    }
    /**
     * Returns data_ to null, so field 2 disappears from the encoding.
     */
    private void clearData() {  data_ = null;
      
    }

    /**
     * Writes the status, then the record, each only when non-null.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (resp_ != null) {
        output.writeMessage(1, getResp());
      }
      if (data_ != null) {
        output.writeMessage(2, getData());
      }
    }

    /**
     * For example, a 4-byte status and an 11-byte record give (1 + 1 + 4) + (1 + 1 + 11) = 19.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (resp_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getResp());
      }
      if (data_ != null) {
        size += CodedOutputStream
          .computeMessageSize(2, getData());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static bilin.vipserver.Vipserver.VIPDataResp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static bilin.vipserver.Vipserver.VIPDataResp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.VIPDataResp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static bilin.vipserver.Vipserver.VIPDataResp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.VIPDataResp parseFrom(InputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.VIPDataResp parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.VIPDataResp parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.VIPDataResp parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.VIPDataResp parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.VIPDataResp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(bilin.vipserver.Vipserver.VIPDataResp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new VIPDataResp();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Visits both nested messages with visitMessage and stores each result back.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          VIPDataResp other = (VIPDataResp) arg1;
          resp_ = visitor.visitMessage(
              resp_, other.resp_);
          data_ = visitor.visitMessage(
              data_, other.data_);
          if (visitor == MergeFromVisitor.INSTANCE) { }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder subBuilder = null;
                  if (resp_ != null) {
                    subBuilder = resp_.toBuilder();
                  }
                  resp_ = input.readMessage(HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(resp_);
                    resp_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // A repeated record in the input is merged onto the earlier one, so field values
                // spread over two entries end up in one record.
                case 18: {
                  bilin.vipserver.Vipserver.VIPData.Builder subBuilder = null;
                  if (data_ != null) {
                    subBuilder = data_.toBuilder();
                  }
                  data_ = input.readMessage(bilin.vipserver.Vipserver.VIPData.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(data_);
                    data_ = subBuilder.buildPartial();
                  }

                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (VIPDataResp.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final VIPDataResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new VIPDataResp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static bilin.vipserver.Vipserver.VIPDataResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<VIPDataResp> PARSER;

    public static Parser<VIPDataResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    /**
     * Builder for VIPDataResp; its setters, mergers and clearers copy on write, then delegate to
     * the private methods.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            VIPDataResp, Builder> implements
        VIPDataRespOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean hasResp() {
        return instance.hasResp();
      }
      @Override
      public HeaderOuterClass.CommonRetInfo getResp() {
        return instance.getResp();
      }
      public Builder setResp(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        ((VIPDataResp) instance).setResp(value);
        return this;
      }
      public Builder setResp(
          HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
        copyOnWrite();
        ((VIPDataResp) instance).setResp(builderForValue);
        return this;
      }
      public Builder mergeResp(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        ((VIPDataResp) instance).mergeResp(value);
        return this;
      }
      public Builder clearResp() {
        copyOnWrite();
        ((VIPDataResp) instance).clearResp();
        return this;
      }

      @Override
      public boolean hasData() {
        return instance.hasData();
      }
      @Override
      public bilin.vipserver.Vipserver.VIPData getData() {
        return instance.getData();
      }
      public Builder setData(bilin.vipserver.Vipserver.VIPData value) {
        copyOnWrite();
        ((VIPDataResp) instance).setData(value);
        return this;
      }
      public Builder setData(
          bilin.vipserver.Vipserver.VIPData.Builder builderForValue) {
        copyOnWrite();
        ((VIPDataResp) instance).setData(builderForValue);
        return this;
      }
      /**
       * Merges under the message's mergeData rule: overlay onto a stored non-default record,
       * otherwise replace.
       */
      public Builder mergeData(bilin.vipserver.Vipserver.VIPData value) {
        copyOnWrite();
        ((VIPDataResp) instance).mergeData(value);
        return this;
      }
      public Builder clearData() {
        copyOnWrite();
        ((VIPDataResp) instance).clearData();
        return this;
      }
    }
  }

  /**
   * Read view of a single-uid request.
   */
  public interface VIPDataReqOrBuilder extends
      MessageLiteOrBuilder {
    long getUid();
  }
  /**
   * Request for one uid in field 1. A uid of 0 encodes to zero bytes and reads back as 0, so 0
   * cannot be told apart from an unset uid.
   */
  public static final class VIPDataReq extends
      GeneratedMessageLite<
          VIPDataReq, VIPDataReq.Builder> implements
      VIPDataReqOrBuilder {
    private VIPDataReq() {
    }
    /**
     * Stored as a signed long but encoded as uint64, so negative values round-trip as their
     * unsigned bit pattern.
     */
    private long uid_;
    @Override
    public long getUid() {
      return uid_;
    }
    /**
     * Accepts any value, including 0, which drops the field from the encoding.
     */
    private void setUid(long value) {
      
      uid_ = value;
    }
    private void clearUid() {
      
      uid_ = 0L;
    }

    /**
     * Writes the uid only when it is non-zero.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (uid_ != 0L) {
        output.writeUInt64(1, uid_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // For example, uid 1000 gives 1 tag + 2 varint bytes = 3; uid 0 gives 0.
      size = 0;
      if (uid_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(1, uid_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static bilin.vipserver.Vipserver.VIPDataReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static bilin.vipserver.Vipserver.VIPDataReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.VIPDataReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static bilin.vipserver.Vipserver.VIPDataReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.VIPDataReq parseFrom(InputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.VIPDataReq parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.VIPDataReq parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.VIPDataReq parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.VIPDataReq parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.VIPDataReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(bilin.vipserver.Vipserver.VIPDataReq prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new VIPDataReq();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // The uid's presence flag is its non-zero test, matching writeTo.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          VIPDataReq other = (VIPDataReq) arg1;
          uid_ = visitor.visitLong(
              uid_ != 0L, uid_,
              other.uid_ != 0L, other.uid_);
          if (visitor == MergeFromVisitor.INSTANCE) { }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is field 1 as a varint; a uid seen twice keeps the later value.
                case 8: {

                  uid_ = input.readUInt64();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (VIPDataReq.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final VIPDataReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new VIPDataReq();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static bilin.vipserver.Vipserver.VIPDataReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<VIPDataReq> PARSER;

    public static Parser<VIPDataReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    /**
     * Builder for VIPDataReq; setUid and clearUid copy on write, then change instance's uid.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            VIPDataReq, Builder> implements
        VIPDataReqOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public long getUid() {
        return instance.getUid();
      }
      /**
       * Any long is accepted; 0 behaves like clearUid once the message is written.
       */
      public Builder setUid(long value) {
        copyOnWrite();
        ((VIPDataReq) instance).setUid(value);
        return this;
      }
      public Builder clearUid() {
        copyOnWrite();
        ((VIPDataReq) instance).clearUid();
        return this;
      }
    }
  }

  /**
   * Read view of a VIP record shared with its Builder; the icon string also has a Bytes form.
   */
  public interface VIPDataOrBuilder extends
      MessageLiteOrBuilder {
    long getUid();
    int getVIPType();
    long getExpireTime();
    long getYearExpireTime();
    String getVIPIcon();
    ByteString
        getVIPIconBytes();

  }
  /**
   * VIP record with five fields: a uint64 uid, a uint32 type, two signed int64 times and an icon
   * string. Each field is written only when non-zero or non-empty.
   */
  public static final class VIPData extends
      GeneratedMessageLite<
          VIPData, VIPData.Builder> implements
      VIPDataOrBuilder {
    /**
     * The icon starts non-null; the setters reject null, so the isEmpty check in writeTo cannot
     * fail.
     */
    private VIPData() {
      vipIcon_ = "";
    }
    /**
     * A uint64 uid held in a signed long; negative values travel as their unsigned pattern in 10
     * varint bytes.
     */
    private long uid_;
    @Override
    public long getUid() {
      return uid_;
    }
    private void setUid(long value) {
      
      uid_ = value;
    }
    private void clearUid() {
      
      uid_ = 0L;
    }

    /**
     * An int sent as uint32; a negative value takes 5 varint bytes and reads back as the same int.
     */
    private int vipType_;
    @Override
    public int getVIPType() {
      return vipType_;
    }
    private void setVIPType(int value) {
      
      vipType_ = value;
    }
    private void clearVIPType() {
      
      vipType_ = 0;
    }

    /**
     * Signed int64 on the wire, so a negative value takes 10 varint bytes, and readInt64 returns
     * it unchanged.
     */
    private long expireTime_;
    @Override
    public long getExpireTime() {
      return expireTime_;
    }
    private void setExpireTime(long value) {
      
      expireTime_ = value;
    }
    private void clearExpireTime() {
      
      expireTime_ = 0L;
    }

    /**
     * Encoded like expireTime_, and zero counts as absent.
     */
    private long yearExpireTime_;
    @Override
    public long getYearExpireTime() {
      return yearExpireTime_;
    }
    private void setYearExpireTime(long value) {
      
      yearExpireTime_ = value;
    }
    private void clearYearExpireTime() {
      
      yearExpireTime_ = 0L;
    }

    /**
     * Follows the same rules as the other string fields: never null, and empty means absent on the
     * wire.
     */
    private String vipIcon_;
    @Override
    public String getVIPIcon() {
      return vipIcon_;
    }
    @Override
    public ByteString
        getVIPIconBytes() {
      return ByteString.copyFromUtf8(vipIcon_);
    }
    private void setVIPIcon(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      vipIcon_ = value;
    }
    private void clearVIPIcon() {
      
      vipIcon_ = getDefaultInstance().getVIPIcon();
    }
    /**
     * Rejects null, then bytes that are not valid UTF-8, before decoding into vipIcon_.
     */
    private void setVIPIconBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
  
      vipIcon_ = value.toStringUtf8();
    }

    /**
     * Writes fields 1 to 5 in number order, each skipped when zero or empty.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (uid_ != 0L) {
        output.writeUInt64(1, uid_);
      }
      if (vipType_ != 0) {
        output.writeUInt32(2, vipType_);
      }
      if (expireTime_ != 0L) {
        output.writeInt64(3, expireTime_);
      }
      if (yearExpireTime_ != 0L) {
        output.writeInt64(4, yearExpireTime_);
      }
      if (!vipIcon_.isEmpty()) {
        output.writeString(5, getVIPIcon());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // For example, uid 1000 gives 1 + 2 = 3, vipType 2 gives 2, expireTime 100 gives 2 and a
      // two-letter ASCII icon gives 1 + 1 + 2 = 4, for 11 in all. An expireTime of -1 would
      // instead add 1 + 10 = 11.
      size = 0;
      if (uid_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(1, uid_);
      }
      if (vipType_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(2, vipType_);
      }
      if (expireTime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(3, expireTime_);
      }
      if (yearExpireTime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(4, yearExpireTime_);
      }
      if (!vipIcon_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(5, getVIPIcon());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static bilin.vipserver.Vipserver.VIPData parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static bilin.vipserver.Vipserver.VIPData parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.VIPData parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static bilin.vipserver.Vipserver.VIPData parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.VIPData parseFrom(InputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.VIPData parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.VIPData parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.VIPData parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static bilin.vipserver.Vipserver.VIPData parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static bilin.vipserver.Vipserver.VIPData parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(bilin.vipserver.Vipserver.VIPData prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new VIPData();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Each presence flag is the field's non-default test, so zero or empty values count as
        // absent to the visitor.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          VIPData other = (VIPData) arg1;
          uid_ = visitor.visitLong(
              uid_ != 0L, uid_,
              other.uid_ != 0L, other.uid_);
          vipType_ = visitor.visitInt(
              vipType_ != 0, vipType_,
              other.vipType_ != 0, other.vipType_);
          expireTime_ = visitor.visitLong(
              expireTime_ != 0L, expireTime_,
              other.expireTime_ != 0L, other.expireTime_);
          yearExpireTime_ = visitor.visitLong(
              yearExpireTime_ != 0L, yearExpireTime_,
              other.yearExpireTime_ != 0L, other.yearExpireTime_);
          vipIcon_ = visitor.visitString(
              !vipIcon_.isEmpty(), vipIcon_,
              !other.vipIcon_.isEmpty(), other.vipIcon_);
          if (visitor == MergeFromVisitor.INSTANCE) { }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              // Tags 8, 16, 24 and 32 are varints for fields 1 to 4, and 42 is the
              // length-delimited icon string of field 5.
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 8: {

                  uid_ = input.readUInt64();
                  break;
                }
                case 16: {

                  vipType_ = input.readUInt32();
                  break;
                }
                // readInt64 reads the varint as a signed long, so the 10-byte form of a negative
                // time comes back negative.
                case 24: {

                  expireTime_ = input.readInt64();
                  break;
                }
                case 32: {

                  yearExpireTime_ = input.readInt64();
                  break;
                }
                case 42: {
                  String s = input.readStringRequireUtf8();

                  vipIcon_ = s;
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (VIPData.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final VIPData DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new VIPData();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static bilin.vipserver.Vipserver.VIPData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<VIPData> PARSER;

    public static Parser<VIPData> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    /**
     * Builder for VIPData; each setter and clearer runs copyOnWrite, then edits instance and
     * returns this.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            VIPData, Builder> implements
        VIPDataOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public long getUid() {
        return instance.getUid();
      }
      public Builder setUid(long value) {
        copyOnWrite();
        ((VIPData) instance).setUid(value);
        return this;
      }
      public Builder clearUid() {
        copyOnWrite();
        ((VIPData) instance).clearUid();
        return this;
      }

      @Override
      public int getVIPType() {
        return instance.getVIPType();
      }
      public Builder setVIPType(int value) {
        copyOnWrite();
        ((VIPData) instance).setVIPType(value);
        return this;
      }
      public Builder clearVIPType() {
        copyOnWrite();
        ((VIPData) instance).clearVIPType();
        return this;
      }

      @Override
      public long getExpireTime() {
        return instance.getExpireTime();
      }
      /**
       * Any long is accepted; negative values are stored as given and written in the 10-byte
       * signed form.
       */
      public Builder setExpireTime(long value) {
        copyOnWrite();
        ((VIPData) instance).setExpireTime(value);
        return this;
      }
      public Builder clearExpireTime() {
        copyOnWrite();
        ((VIPData) instance).clearExpireTime();
        return this;
      }

      @Override
      public long getYearExpireTime() {
        return instance.getYearExpireTime();
      }
      public Builder setYearExpireTime(long value) {
        copyOnWrite();
        ((VIPData) instance).setYearExpireTime(value);
        return this;
      }
      public Builder clearYearExpireTime() {
        copyOnWrite();
        ((VIPData) instance).clearYearExpireTime();
        return this;
      }

      @Override
      public String getVIPIcon() {
        return instance.getVIPIcon();
      }
      @Override
      public ByteString
          getVIPIconBytes() {
        return instance.getVIPIconBytes();
      }
      /**
       * A null value throws NullPointerException from the message's setter after copyOnWrite has
       * run.
       */
      public Builder setVIPIcon(
          String value) {
        copyOnWrite();
        ((VIPData) instance).setVIPIcon(value);
        return this;
      }
      public Builder clearVIPIcon() {
        copyOnWrite();
        ((VIPData) instance).clearVIPIcon();
        return this;
      }
      public Builder setVIPIconBytes(
          ByteString value) {
        copyOnWrite();
        ((VIPData) instance).setVIPIconBytes(value);
        return this;
      }
    }
  }
}
