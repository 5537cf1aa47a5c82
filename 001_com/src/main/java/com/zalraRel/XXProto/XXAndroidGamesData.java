/*
 * Models a phone's locally installed game record as a protobuf-lite message, together with an enum
 * for the assistant state it carries. Bytes are decoded by the message's private constructor,
 * which walks wire tags and records each field's presence in bitField0_. The resulting immutable
 * message encodes itself through writeTo, which relies on sizes cached by getSerializedSize. A
 * Builder gathers values under its own presence bitmask, and buildPartial copies values and bits
 * into a new message. build additionally requires UIDPackageName and a fully initialized nested
 * xxDataObject. Instances come from newBuilder, toBuilder or the parseFrom family.
 */
package com.zalraRel.XXProto;

/**
 * <pre>
 * 游戏助手游戏本地更新消息结构
 * </pre>
 */
public final class XXAndroidGamesData {
  /**
   * The private constructor stops instantiation, so the outer class only serves as a holder for
   * the nested enum, message, builder and interface.
   */
  private XXAndroidGamesData() {}
  /**
   * The body is empty, so the call leaves whatever registry it receives unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * <pre>
   **安卓助手使用状态结构
   * </pre>
   *
   * Protobuf enum {@code xxpb.XXAndroidAssistState}
   */
  public enum XXAndroidAssistState
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>XXAAS_None = 0;</code>
     */
    XXAAS_None(0, 0),
    /**
     * <code>XXAAS_AssistOpen = 1;</code>
     */
    XXAAS_AssistOpen(1, 1),
    /**
     * <code>XXAAS_AssistClose = 2;</code>
     */
    XXAAS_AssistClose(2, 2),
    /**
     * <code>XXAAS_DownLoadAssist = 3;</code>
     */
    XXAAS_DownLoadAssist(3, 3),
    /**
     * <code>XXAAS_NeedAssist = 4;</code>
     */
    XXAAS_NeedAssist(4, 4),
    ;

    /**
     * <code>XXAAS_None = 0;</code>
     */
    public static final int XXAAS_None_VALUE = 0;
    /**
     * <code>XXAAS_AssistOpen = 1;</code>
     */
    public static final int XXAAS_AssistOpen_VALUE = 1;
    /**
     * <code>XXAAS_AssistClose = 2;</code>
     */
    public static final int XXAAS_AssistClose_VALUE = 2;
    /**
     * <code>XXAAS_DownLoadAssist = 3;</code>
     */
    public static final int XXAAS_DownLoadAssist_VALUE = 3;
    /**
     * <code>XXAAS_NeedAssist = 4;</code>
     */
    public static final int XXAAS_NeedAssist_VALUE = 4;


    /**
     * Returns the wire number stored in value. writeTo and getSerializedSize use it to encode
     * field 6, so the number written is this value rather than the constant's ordinal position.
     */
    public final int getNumber() { return value; }

    /**
     * Maps a wire number back to its constant through an explicit switch and returns null for
     * anything outside 0..4. For example, valueOf(3) gives XXAAS_DownLoadAssist, while valueOf(7)
     * gives null. The parsing constructor relies on that null to skip unrecognized states instead
     * of failing.
     */
    public static XXAndroidAssistState valueOf(int value) {
      switch (value) {
        case 0: return XXAAS_None;
        case 1: return XXAAS_AssistOpen;
        case 2: return XXAAS_AssistClose;
        case 3: return XXAAS_DownLoadAssist;
        case 4: return XXAAS_NeedAssist;
        default: return null;
      }
    }

    /**
     * Exposes the shared lookup map that the protobuf runtime uses to resolve numbers for this
     * enum. Because the map delegates to valueOf, the same null-for-unknown rule applies.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<XXAndroidAssistState>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * A single static anonymous map. findValueByNumber only forwards to valueOf, so adding a
     * constant needs a new case in the switch and nothing here.
     */
    private static com.google.protobuf.Internal.EnumLiteMap<XXAndroidAssistState>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<XXAndroidAssistState>() {
            public XXAndroidAssistState findValueByNumber(int number) {
              return XXAndroidAssistState.valueOf(number);
            }
          };

    /**
     * The protobuf wire number for the constant, fixed at construction and read only through
     * getNumber.
     */
    private final int value;

    /**
     * The index argument is accepted but not stored; only value is kept. All five constants pass
     * equal index and value, so nothing currently depends on the difference.
     */
    private XXAndroidAssistState(int index, int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   **手机本地游戏数据
   * </pre>
   *
   * Protobuf type {@code xxpb.XXAndroidLocalGamesData}
   */
  public static final class XXAndroidLocalGamesData extends
          com.google.protobuf.GeneratedMessageLite
          implements XXAndroidLocalGamesDataOrBuilder {
    /**
     * Java serialization does not use this message's fields directly, because writeReplace hands
     * the work to the superclass.
     */
    private static final long serialVersionUID = 0L;
    // Use XXAndroidLocalGamesData.newBuilder() to construct.
    private XXAndroidLocalGamesData(com.google.protobuf.GeneratedMessageLite.Builder builder) {
      // The superclass receives the builder, but this constructor copies no field values.
      // buildPartial assigns every field and the presence bits right after construction.
      super(builder);

    }
    /**
     * In the shown code this is used only by the static block at the end of the class. Fields stay
     * null here until that block calls initFields on the new object.
     */
    private XXAndroidLocalGamesData(boolean noInit) {}

    /**
     * The shared empty message, assigned once in the static block. It is returned as the default,
     * and Builder.mergeFrom compares against it by identity to skip merging an empty message.
     */
    private static final XXAndroidLocalGamesData defaultInstance;
    public static XXAndroidLocalGamesData getDefaultInstance() {
      return defaultInstance;
    }

    public XXAndroidLocalGamesData getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Parses one message straight from the stream. initFields runs first, so a field absent from
     * the input reads back as its default. Each tag packs the field number and wire type as
     * (number << 3) | type. For example, tag 10 is (1 << 3) | 2, which is field 1 as a
     * length-delimited value, and tag 32 is (4 << 3) | 0, which is field 4 as a varint.
     */
    private XXAndroidLocalGamesData(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      initFields();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of the input, which the case below turns into the loop's
          // exit.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // The package name is kept as a raw ByteString. UTF-8 decoding is deferred until
            // getUIDPackageName is called, so parsing never rejects malformed text here.
            case 10: {
              bitField0_ |= 0x00000001;
              uIDPackageName_ = input.readBytes();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              appName_ = input.readBytes();
              break;
            }
            // When field 3 appears more than once, later occurrences are merged into the earlier
            // one instead of replacing it. On the first occurrence bit 0x4 is clear, so the parsed
            // message is stored as is. On a second occurrence the earlier value is turned into a
            // builder, and the new one is merged over it field by field.
            case 26: {
              XXGameCenter.XXSoftDataV2.Builder subBuilder = null;
              if (((bitField0_ & 0x00000004) == 0x00000004)) {
                subBuilder = xxDataObject_.toBuilder();
              }
              xxDataObject_ = input.readMessage(XXGameCenter.XXSoftDataV2.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(xxDataObject_);
                xxDataObject_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000004;
              break;
            }
            case 32: {
              bitField0_ |= 0x00000008;
              assistId_ = input.readInt32();
              break;
            }
            case 42: {
              bitField0_ |= 0x00000010;
              assistVersion_ = input.readBytes();
              break;
            }
            case 48: {
              // Besides skipping, an unrecognized number leaves bit 0x20 clear and assistState_ at
              // XXAAS_None from initFields. The number itself is not kept anywhere, so
              // re-serializing this message omits field 6.
              int rawValue = input.readEnum();
              XXAndroidAssistState value = XXAndroidAssistState.valueOf(rawValue);
              // Unknown enum numbers are skipped
              if (value != null) {
                bitField0_ |= 0x00000020;
                assistState_ = value;
              }
              break;
            }
            // Fields 7 through 11 are plain int32 varints. If a field number repeats in the input,
            // the last value read wins, because each case simply overwrites the field.
            case 56: {
              bitField0_ |= 0x00000040;
              hasComentUrl_ = input.readInt32();
              break;
            }
            case 64: {
              bitField0_ |= 0x00000080;
              hasXXCircleUrl_ = input.readInt32();
              break;
            }
            case 72: {
              bitField0_ |= 0x00000100;
              hasInstUrl_ = input.readInt32();
              break;
            }
            case 80: {
              bitField0_ |= 0x00000200;
              hasAssistUpdate_ = input.readInt32();
              break;
            }
            case 88: {
              bitField0_ |= 0x00000400;
              hasGameUpdate_ = input.readInt32();
              break;
            }
            // Any tag not listed above goes to parseUnknownField. If that call returns false, the
            // loop stops exactly as it does at tag 0.
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // A plain IOException from the stream is rewrapped so callers only ever see
        // InvalidProtocolBufferException from parsing, along with the unfinished message.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs in finally, so it executes whether parsing ends normally or by exception.
        makeExtensionsImmutable();
      }
    }
    /**
     * Every parseFrom overload below, and Builder.mergeFrom, reads through this parser.
     * parsePartialFrom only runs the parsing constructor and does no required-field check. Per
     * AbstractParser, its parseFrom variants check isInitialized afterwards and throw when
     * UIDPackageName is missing.
     */
    public static com.google.protobuf.Parser<XXAndroidLocalGamesData> PARSER =
        new com.google.protobuf.AbstractParser<XXAndroidLocalGamesData>() {
      public XXAndroidLocalGamesData parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new XXAndroidLocalGamesData(input, extensionRegistry);
      }
    };

    public com.google.protobuf.Parser<XXAndroidLocalGamesData> getParserForType() {
      return PARSER;
    }

    /**
     * Presence bitmask with bit (n - 1) for field n: 0x1 is UIDPackageName, through 0x400 for
     * HasGameUpdate. For example, a message holding only the package name and AssistId has 0x1 |
     * 0x8 = 0x9. The getters return defaults for clear bits, so the has methods are the only way
     * to tell "absent" from "set to the default".
     */
    private int bitField0_;
    public static final int UIDPACKAGENAME_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString. The two getters below convert between the forms and
     * cache whichever one they produce.
     */
    private java.lang.Object uIDPackageName_;
    /**
     * <pre>
     *APK包名
     * </pre>
     *
     * <code>required string UIDPackageName = 1;</code>
     */
    public boolean hasUIDPackageName() {
      // This is the one required field, and isInitialized fails without it.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <pre>
     *APK包名
     * </pre>
     *
     * <code>required string UIDPackageName = 1;</code>
     */
    public java.lang.String getUIDPackageName() {
      // A ByteString is decoded to UTF-8 on each call, and the decoded String is cached only when
      // the bytes are valid UTF-8. Invalid bytes therefore stay as bytes and keep being
      // re-decoded, which keeps the original bytes available for writeTo.
      java.lang.Object ref = uIDPackageName_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          uIDPackageName_ = s;
        }
        return s;
      }
    }
    /**
     * <pre>
     *APK包名
     * </pre>
     *
     * <code>required string UIDPackageName = 1;</code>
     */
    public com.google.protobuf.ByteString
        getUIDPackageNameBytes() {
      // When the field holds a String, it is encoded to UTF-8 and the ByteString replaces it in
      // the field. writeTo and getSerializedSize both call this, so after serialization the field
      // holds bytes, and the next getUIDPackageName decodes them again.
      java.lang.Object ref = uIDPackageName_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        uIDPackageName_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int APPNAME_FIELD_NUMBER = 2;
    /**
     * Uses the same String-or-ByteString caching scheme as uIDPackageName_, but this field is
     * optional.
     */
    private java.lang.Object appName_;
    /**
     * <pre>
     *游戏名称
     * </pre>
     *
     * <code>optional string appName = 2;</code>
     */
    public boolean hasAppName() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <pre>
     *游戏名称
     * </pre>
     *
     * <code>optional string appName = 2;</code>
     */
    public java.lang.String getAppName() {
      // The decoded String is cached only for valid UTF-8, the same as getUIDPackageName.
      java.lang.Object ref = appName_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          appName_ = s;
        }
        return s;
      }
    }
    /**
     * <pre>
     *游戏名称
     * </pre>
     *
     * <code>optional string appName = 2;</code>
     */
    public com.google.protobuf.ByteString
        getAppNameBytes() {
      // Converts a cached String back to bytes and stores the bytes in its place.
      java.lang.Object ref = appName_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        appName_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int XXDATAOBJECT_FIELD_NUMBER = 3;
    /**
     * Never null on a parsed or default message, because initFields and the parser both assign a
     * message. When absent, the getter returns the nested type's default instance.
     */
    private XXGameCenter.XXSoftDataV2 xxDataObject_;
    /**
     * <pre>
     *XX游戏数据
     * </pre>
     *
     * <code>optional .xxpb.XXSoftDataV2 xxDataObject = 3;</code>
     */
    public boolean hasXxDataObject() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <pre>
     *XX游戏数据
     * </pre>
     *
     * <code>optional .xxpb.XXSoftDataV2 xxDataObject = 3;</code>
     */
    public XXGameCenter.XXSoftDataV2 getXxDataObject() {
      // Returns the stored message, or the nested type's default instance when absent; never null.
      return xxDataObject_;
    }

    public static final int ASSISTID_FIELD_NUMBER = 4;
    /**
     * Defaults to 0. A value of 0 that was explicitly set is still written, because writing
     * depends on bit 0x8 and not on the value.
     */
    private int assistId_;
    /**
     * <pre>
     *助手Id
     * </pre>
     *
     * <code>optional int32 AssistId = 4;</code>
     */
    public boolean hasAssistId() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <pre>
     *助手Id
     * </pre>
     *
     * <code>optional int32 AssistId = 4;</code>
     */
    public int getAssistId() {
      return assistId_;
    }

    public static final int ASSISTVERSION_FIELD_NUMBER = 5;
    /**
     * Holds a String or ByteString, handled the same way as the package-name field.
     */
    private java.lang.Object assistVersion_;
    /**
     * <pre>
     *助手版本号
     * </pre>
     *
     * <code>optional string AssistVersion = 5;</code>
     */
    public boolean hasAssistVersion() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <pre>
     *助手版本号
     * </pre>
     *
     * <code>optional string AssistVersion = 5;</code>
     */
    public java.lang.String getAssistVersion() {
      // The decoded version String is cached only when the bytes are valid UTF-8.
      java.lang.Object ref = assistVersion_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          assistVersion_ = s;
        }
        return s;
      }
    }
    /**
     * <pre>
     *助手版本号
     * </pre>
     *
     * <code>optional string AssistVersion = 5;</code>
     */
    public com.google.protobuf.ByteString
        getAssistVersionBytes() {
      // Turns a cached String into UTF-8 bytes and keeps the bytes in the field.
      java.lang.Object ref = assistVersion_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        assistVersion_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int ASSISTSTATE_FIELD_NUMBER = 6;
    /**
     * Stays XXAAS_None both when field 6 is absent and when the input carried an unrecognized
     * number.
     */
    private XXAndroidAssistState assistState_;
    /**
     * <pre>
     *助手状态
     * </pre>
     *
     * <code>optional .xxpb.XXAndroidAssistState AssistState = 6;</code>
     */
    public boolean hasAssistState() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <pre>
     *助手状态
     * </pre>
     *
     * <code>optional .xxpb.XXAndroidAssistState AssistState = 6;</code>
     */
    public XXAndroidAssistState getAssistState() {
      return assistState_;
    }

    public static final int HASCOMENTURL_FIELD_NUMBER = 7;
    /**
     * As with every int field 7–11 below, the getter returns 0 when absent, so presence needs the
     * matching has method.
     */
    private int hasComentUrl_;
    /**
     * <code>optional int32 HasComentUrl = 7;</code>
     */
    public boolean hasHasComentUrl() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <code>optional int32 HasComentUrl = 7;</code>
     */
    public int getHasComentUrl() {
      return hasComentUrl_;
    }

    public static final int HASXXCIRCLEURL_FIELD_NUMBER = 8;
    private int hasXXCircleUrl_;
    /**
     * <code>optional int32 HasXXCircleUrl = 8;</code>
     */
    public boolean hasHasXXCircleUrl() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    /**
     * <code>optional int32 HasXXCircleUrl = 8;</code>
     */
    public int getHasXXCircleUrl() {
      return hasXXCircleUrl_;
    }

    public static final int HASINSTURL_FIELD_NUMBER = 9;
    private int hasInstUrl_;
    /**
     * <code>optional int32 HasInstUrl = 9;</code>
     */
    public boolean hasHasInstUrl() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    /**
     * <code>optional int32 HasInstUrl = 9;</code>
     */
    public int getHasInstUrl() {
      return hasInstUrl_;
    }

    public static final int HASASSISTUPDATE_FIELD_NUMBER = 10;
    private int hasAssistUpdate_;
    /**
     * <code>optional int32 HasAssistUpdate = 10;</code>
     */
    public boolean hasHasAssistUpdate() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    /**
     * <code>optional int32 HasAssistUpdate = 10;</code>
     */
    public int getHasAssistUpdate() {
      return hasAssistUpdate_;
    }

    public static final int HASGAMEUPDATE_FIELD_NUMBER = 11;
    private int hasGameUpdate_;
    /**
     * <code>optional int32 HasGameUpdate = 11;</code>
     */
    public boolean hasHasGameUpdate() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    /**
     * <code>optional int32 HasGameUpdate = 11;</code>
     */
    public int getHasGameUpdate() {
      return hasGameUpdate_;
    }

    /**
     * Assigns every field its default. It is run by the parsing constructor and by the static
     * block. Builder-made messages skip it, because buildPartial assigns every field directly.
     */
    private void initFields() {
      uIDPackageName_ = "";
      appName_ = "";
      xxDataObject_ = XXGameCenter.XXSoftDataV2.getDefaultInstance();
      assistId_ = 0;
      assistVersion_ = "";
      assistState_ = XXAndroidAssistState.XXAAS_None;
      hasComentUrl_ = 0;
      hasXXCircleUrl_ = 0;
      hasInstUrl_ = 0;
      hasAssistUpdate_ = 0;
      hasGameUpdate_ = 0;
    }
    /**
     * A tri-state cache: -1 not yet checked, 0 invalid, 1 valid. The message is immutable after
     * construction, so the first answer stays correct.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // A missing required package name makes the message uninitialized, and build and the
      // checking parseFrom methods refuse it.
      if (!hasUIDPackageName()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // The nested message is checked only when present. An absent field 3 never makes this
      // message invalid.
      if (hasXxDataObject()) {
        if (!getXxDataObject().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Fields are written in ascending field-number order, and only those whose presence bit is
     * set. getSerializedSize runs first so that the sizes, including the nested message's, are
     * computed and cached before writeMessage emits the length prefix.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getUIDPackageNameBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getAppNameBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeMessage(3, xxDataObject_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt32(4, assistId_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, getAssistVersionBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeEnum(6, assistState_.getNumber());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeInt32(7, hasComentUrl_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeInt32(8, hasXXCircleUrl_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeInt32(9, hasInstUrl_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeInt32(10, hasAssistUpdate_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeInt32(11, hasGameUpdate_);
      }
    }

    /**
     * Holds -1 until the first size computation; after that it holds the cached byte count.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // Adds tag bytes plus payload for each present field. For example, UIDPackageName "com.a"
      // costs 1 tag byte, 1 length byte and 5 data bytes, for 7 in total. AssistId 300 costs 1 + 2
      // = 3 bytes, while AssistId -1 costs 1 + 10 = 11, because negative int32 values take ten
      // varint bytes.
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1, getUIDPackageNameBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, getAppNameBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, xxDataObject_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(4, assistId_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(5, getAssistVersionBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(6, assistState_.getNumber());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(7, hasComentUrl_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(8, hasXXCircleUrl_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(9, hasInstUrl_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(10, hasAssistUpdate_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(11, hasGameUpdate_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Java serialization of this message is handed to the superclass's replacement object.
     */
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Each parseFrom overload forwards to PARSER, so all of them reject input lacking
     * UIDPackageName. An empty input yields exactly that failure.
     */
    public static XXAndroidLocalGamesData parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static XXAndroidLocalGamesData parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static XXAndroidLocalGamesData parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static XXAndroidLocalGamesData parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static XXAndroidLocalGamesData parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static XXAndroidLocalGamesData parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then that many bytes, so several messages can be read
     * back-to-back from one stream. At a clean end of stream it returns null instead of throwing.
     */
    public static XXAndroidLocalGamesData parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static XXAndroidLocalGamesData parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static XXAndroidLocalGamesData parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static XXAndroidLocalGamesData parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Each call returns a new, empty builder with all presence bits clear.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the prototype's present fields into a fresh builder via mergeFrom.
     */
    public static Builder newBuilder(XXAndroidLocalGamesData prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Gives a builder pre-filled from this message; changing it never affects this immutable
     * message.
     */
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * <pre>
     **手机本地游戏数据
     * </pre>
     *
     * Protobuf type {@code xxpb.XXAndroidLocalGamesData}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          XXAndroidLocalGamesData, Builder>
          implements XXAndroidLocalGamesDataOrBuilder {
      /**
       * The hook called here has an empty body, so construction only runs the field initializers.
       */
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets every field to its default and clears its presence bit in the same step, leaving
       * the builder equal to a new one.
       */
      public Builder clear() {
        super.clear();
        uIDPackageName_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        appName_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        xxDataObject_ = XXGameCenter.XXSoftDataV2.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000004);
        assistId_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        assistVersion_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        assistState_ = XXAndroidAssistState.XXAAS_None;
        bitField0_ = (bitField0_ & ~0x00000020);
        hasComentUrl_ = 0;
        bitField0_ = (bitField0_ & ~0x00000040);
        hasXXCircleUrl_ = 0;
        bitField0_ = (bitField0_ & ~0x00000080);
        hasInstUrl_ = 0;
        bitField0_ = (bitField0_ & ~0x00000100);
        hasAssistUpdate_ = 0;
        bitField0_ = (bitField0_ & ~0x00000200);
        hasGameUpdate_ = 0;
        bitField0_ = (bitField0_ & ~0x00000400);
        return this;
      }

      /**
       * Snapshots the current state with buildPartial and merges it into a new builder. The
       * required-field check is skipped, so an incomplete builder can still be cloned. The nested
       * message is shared by reference, not copied.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public XXAndroidLocalGamesData getDefaultInstanceForType() {
        return XXAndroidLocalGamesData.getDefaultInstance();
      }

      /**
       * Same as buildPartial, but an uninitialized result, such as one missing UIDPackageName,
       * causes an unchecked UninitializedMessageException instead of being returned.
       */
      public XXAndroidLocalGamesData build() {
        XXAndroidLocalGamesData result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies every value unconditionally but copies a presence bit only when it is set here, so
       * the result reports exactly the builder's presence. For example, builder bits 0x21 give
       * result bits 0x21, and unset values are still the defaults. The builder keeps its state and
       * can go on being used.
       */
      public XXAndroidLocalGamesData buildPartial() {
        XXAndroidLocalGamesData result = new XXAndroidLocalGamesData(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.uIDPackageName_ = uIDPackageName_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.appName_ = appName_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.xxDataObject_ = xxDataObject_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.assistId_ = assistId_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.assistVersion_ = assistVersion_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.assistState_ = assistState_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.hasComentUrl_ = hasComentUrl_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.hasXXCircleUrl_ = hasXXCircleUrl_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.hasInstUrl_ = hasInstUrl_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        result.hasAssistUpdate_ = hasAssistUpdate_;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000400;
        }
        result.hasGameUpdate_ = hasGameUpdate_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Only fields present in other overwrite this builder, and absent ones leave existing values
       * alone. String fields copy the raw String or ByteString without converting it. Field 3 is
       * merged recursively instead of replaced. The identity check skips all work when other is
       * the shared default instance.
       */
      public Builder mergeFrom(XXAndroidLocalGamesData other) {
        if (other == XXAndroidLocalGamesData.getDefaultInstance()) return this;
        if (other.hasUIDPackageName()) {
          bitField0_ |= 0x00000001;
          uIDPackageName_ = other.uIDPackageName_;

        }
        if (other.hasAppName()) {
          bitField0_ |= 0x00000002;
          appName_ = other.appName_;

        }
        if (other.hasXxDataObject()) {
          mergeXxDataObject(other.getXxDataObject());
        }
        if (other.hasAssistId()) {
          setAssistId(other.getAssistId());
        }
        if (other.hasAssistVersion()) {
          bitField0_ |= 0x00000010;
          assistVersion_ = other.assistVersion_;

        }
        if (other.hasAssistState()) {
          setAssistState(other.getAssistState());
        }
        if (other.hasHasComentUrl()) {
          setHasComentUrl(other.getHasComentUrl());
        }
        if (other.hasHasXXCircleUrl()) {
          setHasXXCircleUrl(other.getHasXXCircleUrl());
        }
        if (other.hasHasInstUrl()) {
          setHasInstUrl(other.getHasInstUrl());
        }
        if (other.hasHasAssistUpdate()) {
          setHasAssistUpdate(other.getHasAssistUpdate());
        }
        if (other.hasHasGameUpdate()) {
          setHasGameUpdate(other.getHasGameUpdate());
        }
        return this;
      }

      /**
       * Uses the same two rules as the message's isInitialized, but without memoizing, because
       * builder fields keep changing.
       */
      public final boolean isInitialized() {
        if (!hasUIDPackageName()) {
          
          return false;
        }
        if (hasXxDataObject()) {
          if (!getXxDataObject().isInitialized()) {
            
            return false;
          }
        }
        return true;
      }

      /**
       * Parses without the required-field check. If parsing fails, the finally block still merges
       * whatever was read before the error into this builder, and then the exception is rethrown.
       * So after a failure the builder holds a partial merge rather than its earlier state.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        XXAndroidLocalGamesData parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (XXAndroidLocalGamesData) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Uses the same bit layout as the message's bitField0_, 0x1 for field 1 through 0x400 for
       * field 11.
       */
      private int bitField0_;

      private java.lang.Object uIDPackageName_ = "";
      /**
       * <pre>
       *APK包名
       * </pre>
       *
       * <code>required string UIDPackageName = 1;</code>
       */
      public boolean hasUIDPackageName() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <pre>
       *APK包名
       * </pre>
       *
       * <code>required string UIDPackageName = 1;</code>
       */
      public java.lang.String getUIDPackageName() {
        // Unlike the message's getter, this one caches the decoded String without checking UTF-8
        // validity.
        java.lang.Object ref = uIDPackageName_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          uIDPackageName_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <pre>
       *APK包名
       * </pre>
       *
       * <code>required string UIDPackageName = 1;</code>
       */
      public com.google.protobuf.ByteString
          getUIDPackageNameBytes() {
        // Converts a held String to UTF-8 bytes and keeps the bytes in the field.
        java.lang.Object ref = uIDPackageName_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          uIDPackageName_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <pre>
       *APK包名
       * </pre>
       *
       * <code>required string UIDPackageName = 1;</code>
       */
      public Builder setUIDPackageName(
          java.lang.String value) {
        // A null argument throws NullPointerException before any state changes;
        // clearUIDPackageName is the way to unset the field.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        uIDPackageName_ = value;

        return this;
      }
      /**
       * <pre>
       *APK包名
       * </pre>
       *
       * <code>required string UIDPackageName = 1;</code>
       */
      public Builder clearUIDPackageName() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // Resets the field to the default instance's value, which initFields made the empty
        // string, and clears bit 0x1, so build fails again until the field is set.
        uIDPackageName_ = getDefaultInstance().getUIDPackageName();

        return this;
      }
      /**
       * <pre>
       *APK包名
       * </pre>
       *
       * <code>required string UIDPackageName = 1;</code>
       */
      public Builder setUIDPackageNameBytes(
          com.google.protobuf.ByteString value) {
        // Stores the bytes as given, with no UTF-8 check. Invalid bytes are kept as bytes through
        // buildPartial and written unchanged.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        uIDPackageName_ = value;

        return this;
      }

      private java.lang.Object appName_ = "";
      /**
       * <pre>
       *游戏名称
       * </pre>
       *
       * <code>optional string appName = 2;</code>
       */
      public boolean hasAppName() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <pre>
       *游戏名称
       * </pre>
       *
       * <code>optional string appName = 2;</code>
       */
      public java.lang.String getAppName() {
        // Like the package-name getter, this caches the decoded String regardless of whether the
        // bytes are valid UTF-8.
        java.lang.Object ref = appName_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          appName_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <pre>
       *游戏名称
       * </pre>
       *
       * <code>optional string appName = 2;</code>
       */
      public com.google.protobuf.ByteString
          getAppNameBytes() {
        // The ByteString produced from a held String replaces it in the field.
        java.lang.Object ref = appName_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          appName_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <pre>
       *游戏名称
       * </pre>
       *
       * <code>optional string appName = 2;</code>
       */
      public Builder setAppName(
          java.lang.String value) {
        // Rejects null with NullPointerException and leaves the bit and value untouched in that
        // case.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        appName_ = value;

        return this;
      }
      /**
       * <pre>
       *游戏名称
       * </pre>
       *
       * <code>optional string appName = 2;</code>
       */
      public Builder clearAppName() {
        bitField0_ = (bitField0_ & ~0x00000002);
        // Restores the empty-string default taken from the default instance and clears bit 0x2.
        appName_ = getDefaultInstance().getAppName();

        return this;
      }
      /**
       * <pre>
       *游戏名称
       * </pre>
       *
       * <code>optional string appName = 2;</code>
       */
      public Builder setAppNameBytes(
          com.google.protobuf.ByteString value) {
        // Stores raw bytes without validating them; the presence bit is set only after the null
        // check passes.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        appName_ = value;

        return this;
      }

      /**
       * Starts as the nested type's default instance, so getXxDataObject never returns null on a
       * fresh builder.
       */
      private XXGameCenter.XXSoftDataV2 xxDataObject_ = XXGameCenter.XXSoftDataV2.getDefaultInstance();
      /**
       * <pre>
       *XX游戏数据
       * </pre>
       *
       * <code>optional .xxpb.XXSoftDataV2 xxDataObject = 3;</code>
       */
      public boolean hasXxDataObject() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <pre>
       *XX游戏数据
       * </pre>
       *
       * <code>optional .xxpb.XXSoftDataV2 xxDataObject = 3;</code>
       */
      public XXGameCenter.XXSoftDataV2 getXxDataObject() {
        return xxDataObject_;
      }
      /**
       * <pre>
       *XX游戏数据
       * </pre>
       *
       * <code>optional .xxpb.XXSoftDataV2 xxDataObject = 3;</code>
       */
      public Builder setXxDataObject(XXGameCenter.XXSoftDataV2 value) {
        // The given message replaces any earlier value outright. Use mergeXxDataObject to combine
        // the two instead.
        if (value == null) {
          throw new NullPointerException();
        }
        xxDataObject_ = value;

        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * <pre>
       *XX游戏数据
       * </pre>
       *
       * <code>optional .xxpb.XXSoftDataV2 xxDataObject = 3;</code>
       */
      public Builder setXxDataObject(
          XXGameCenter.XXSoftDataV2.Builder builderForValue) {
        // Calls build() on the given builder, so any check that build performs is applied here.
        // The built message then replaces the stored one.
        xxDataObject_ = builderForValue.build();

        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * <pre>
       *XX游戏数据
       * </pre>
       *
       * <code>optional .xxpb.XXSoftDataV2 xxDataObject = 3;</code>
       */
      public Builder mergeXxDataObject(XXGameCenter.XXSoftDataV2 value) {
        // Merges field by field only when field 3 is already present and not the shared default.
        // Otherwise the argument is simply stored. For example, an existing value with sub-field
        // a, merged with a value carrying sub-field b, ends up with both. In either case bit 0x4
        // ends up set.
        if (((bitField0_ & 0x00000004) == 0x00000004) &&
            xxDataObject_ != XXGameCenter.XXSoftDataV2.getDefaultInstance()) {
          xxDataObject_ =
            XXGameCenter.XXSoftDataV2.newBuilder(xxDataObject_).mergeFrom(value).buildPartial();
        } else {
          xxDataObject_ = value;
        }

        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * <pre>
       *XX游戏数据
       * </pre>
       *
       * <code>optional .xxpb.XXSoftDataV2 xxDataObject = 3;</code>
       */
      public Builder clearXxDataObject() {
        // Restores the nested default instance and clears bit 0x4, so isInitialized stops checking
        // the nested message.
        xxDataObject_ = XXGameCenter.XXSoftDataV2.getDefaultInstance();

        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }

      private int assistId_;
      /**
       * <pre>
       *助手Id
       * </pre>
       *
       * <code>optional int32 AssistId = 4;</code>
       */
      public boolean hasAssistId() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <pre>
       *助手Id
       * </pre>
       *
       * <code>optional int32 AssistId = 4;</code>
       */
      public int getAssistId() {
        return assistId_;
      }
      /**
       * <pre>
       *助手Id
       * </pre>
       *
       * <code>optional int32 AssistId = 4;</code>
       */
      public Builder setAssistId(int value) {
        // Any int is accepted, including 0 and negatives. Setting the bit means even 0 is written;
        // a negative number costs ten varint bytes.
        bitField0_ |= 0x00000008;
        assistId_ = value;

        return this;
      }
      /**
       * <pre>
       *助手Id
       * </pre>
       *
       * <code>optional int32 AssistId = 4;</code>
       */
      public Builder clearAssistId() {
        // Clears bit 0x8 and zeroes the value, so the field is omitted from writeTo.
        bitField0_ = (bitField0_ & ~0x00000008);
        assistId_ = 0;

        return this;
      }

      private java.lang.Object assistVersion_ = "";
      /**
       * <pre>
       *助手版本号
       * </pre>
       *
       * <code>optional string AssistVersion = 5;</code>
       */
      public boolean hasAssistVersion() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * <pre>
       *助手版本号
       * </pre>
       *
       * <code>optional string AssistVersion = 5;</code>
       */
      public java.lang.String getAssistVersion() {
        // Decodes bytes to a String and caches the String without a validity check.
        java.lang.Object ref = assistVersion_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          assistVersion_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <pre>
       *助手版本号
       * </pre>
       *
       * <code>optional string AssistVersion = 5;</code>
       */
      public com.google.protobuf.ByteString
          getAssistVersionBytes() {
        // Stores the UTF-8 bytes of a held String in place of the String.
        java.lang.Object ref = assistVersion_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          assistVersion_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <pre>
       *助手版本号
       * </pre>
       *
       * <code>optional string AssistVersion = 5;</code>
       */
      public Builder setAssistVersion(
          java.lang.String value) {
        // A null version is refused with NullPointerException.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        assistVersion_ = value;

        return this;
      }
      /**
       * <pre>
       *助手版本号
       * </pre>
       *
       * <code>optional string AssistVersion = 5;</code>
       */
      public Builder clearAssistVersion() {
        bitField0_ = (bitField0_ & ~0x00000010);
        // Takes the empty-string default from the default instance and clears bit 0x10.
        assistVersion_ = getDefaultInstance().getAssistVersion();

        return this;
      }
      /**
       * <pre>
       *助手版本号
       * </pre>
       *
       * <code>optional string AssistVersion = 5;</code>
       */
      public Builder setAssistVersionBytes(
          com.google.protobuf.ByteString value) {
        // Keeps the given bytes unvalidated as the version value.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        assistVersion_ = value;

        return this;
      }

      /**
       * Starts at XXAAS_None, matching the message default, so clearing and a fresh builder agree.
       */
      private XXAndroidAssistState assistState_ = XXAndroidAssistState.XXAAS_None;
      /**
       * <pre>
       *助手状态
       * </pre>
       *
       * <code>optional .xxpb.XXAndroidAssistState AssistState = 6;</code>
       */
      public boolean hasAssistState() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      /**
       * <pre>
       *助手状态
       * </pre>
       *
       * <code>optional .xxpb.XXAndroidAssistState AssistState = 6;</code>
       */
      public XXAndroidAssistState getAssistState() {
        return assistState_;
      }
      /**
       * <pre>
       *助手状态
       * </pre>
       *
       * <code>optional .xxpb.XXAndroidAssistState AssistState = 6;</code>
       */
      public Builder setAssistState(XXAndroidAssistState value) {
        // Only the five declared constants can be stored, because null is refused. Unknown wire
        // numbers therefore never reach a built message through this setter.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000020;
        assistState_ = value;

        return this;
      }
      /**
       * <pre>
       *助手状态
       * </pre>
       *
       * <code>optional .xxpb.XXAndroidAssistState AssistState = 6;</code>
       */
      public Builder clearAssistState() {
        bitField0_ = (bitField0_ & ~0x00000020);
        // Resets to XXAAS_None and clears bit 0x20, so field 6 is no longer written.
        assistState_ = XXAndroidAssistState.XXAAS_None;

        return this;
      }

      /**
       * Fields 7 to 11 below all follow the same pattern. The setter sets the bit and stores any
       * int, while clear zeroes the value and drops the bit.
       */
      private int hasComentUrl_;
      /**
       * <code>optional int32 HasComentUrl = 7;</code>
       */
      public boolean hasHasComentUrl() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      /**
       * <code>optional int32 HasComentUrl = 7;</code>
       */
      public int getHasComentUrl() {
        return hasComentUrl_;
      }
      /**
       * <code>optional int32 HasComentUrl = 7;</code>
       */
      public Builder setHasComentUrl(int value) {
        // Sets bit 0x40 even for 0, so the value is still written.
        bitField0_ |= 0x00000040;
        hasComentUrl_ = value;

        return this;
      }
      /**
       * <code>optional int32 HasComentUrl = 7;</code>
       */
      public Builder clearHasComentUrl() {
        bitField0_ = (bitField0_ & ~0x00000040);
        hasComentUrl_ = 0;

        return this;
      }

      private int hasXXCircleUrl_;
      /**
       * <code>optional int32 HasXXCircleUrl = 8;</code>
       */
      public boolean hasHasXXCircleUrl() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      /**
       * <code>optional int32 HasXXCircleUrl = 8;</code>
       */
      public int getHasXXCircleUrl() {
        return hasXXCircleUrl_;
      }
      /**
       * <code>optional int32 HasXXCircleUrl = 8;</code>
       */
      public Builder setHasXXCircleUrl(int value) {
        // Sets bit 0x80 before storing, and any int is accepted.
        bitField0_ |= 0x00000080;
        hasXXCircleUrl_ = value;

        return this;
      }
      /**
       * <code>optional int32 HasXXCircleUrl = 8;</code>
       */
      public Builder clearHasXXCircleUrl() {
        bitField0_ = (bitField0_ & ~0x00000080);
        hasXXCircleUrl_ = 0;

        return this;
      }

      private int hasInstUrl_;
      /**
       * <code>optional int32 HasInstUrl = 9;</code>
       */
      public boolean hasHasInstUrl() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      /**
       * <code>optional int32 HasInstUrl = 9;</code>
       */
      public int getHasInstUrl() {
        return hasInstUrl_;
      }
      /**
       * <code>optional int32 HasInstUrl = 9;</code>
       */
      public Builder setHasInstUrl(int value) {
        // Sets bit 0x100; field 9 is then written by writeTo.
        bitField0_ |= 0x00000100;
        hasInstUrl_ = value;

        return this;
      }
      /**
       * <code>optional int32 HasInstUrl = 9;</code>
       */
      public Builder clearHasInstUrl() {
        bitField0_ = (bitField0_ & ~0x00000100);
        hasInstUrl_ = 0;

        return this;
      }

      private int hasAssistUpdate_;
      /**
       * <code>optional int32 HasAssistUpdate = 10;</code>
       */
      public boolean hasHasAssistUpdate() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      /**
       * <code>optional int32 HasAssistUpdate = 10;</code>
       */
      public int getHasAssistUpdate() {
        return hasAssistUpdate_;
      }
      /**
       * <code>optional int32 HasAssistUpdate = 10;</code>
       */
      public Builder setHasAssistUpdate(int value) {
        // Sets bit 0x200 for field 10; negative values are allowed.
        bitField0_ |= 0x00000200;
        hasAssistUpdate_ = value;

        return this;
      }
      /**
       * <code>optional int32 HasAssistUpdate = 10;</code>
       */
      public Builder clearHasAssistUpdate() {
        bitField0_ = (bitField0_ & ~0x00000200);
        hasAssistUpdate_ = 0;

        return this;
      }

      private int hasGameUpdate_;
      /**
       * <code>optional int32 HasGameUpdate = 11;</code>
       */
      public boolean hasHasGameUpdate() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      /**
       * <code>optional int32 HasGameUpdate = 11;</code>
       */
      public int getHasGameUpdate() {
        return hasGameUpdate_;
      }
      /**
       * <code>optional int32 HasGameUpdate = 11;</code>
       */
      public Builder setHasGameUpdate(int value) {
        // Sets bit 0x400, the highest bit used in bitField0_.
        bitField0_ |= 0x00000400;
        hasGameUpdate_ = value;

        return this;
      }
      /**
       * <code>optional int32 HasGameUpdate = 11;</code>
       */
      public Builder clearHasGameUpdate() {
        bitField0_ = (bitField0_ & ~0x00000400);
        hasGameUpdate_ = 0;

        return this;
      }
    }

    static {
      // Builds the shared empty instance with every field set to its initFields default and
      // bitField0_ at 0. Every has method is false on it, and isInitialized returns false because
      // UIDPackageName is absent.
      defaultInstance = new XXAndroidLocalGamesData(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Read-only surface shared by the message and its Builder. Code that only reads fields can
   * accept either one through this interface.
   */
  public interface XXAndroidLocalGamesDataOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     *APK包名
     * </pre>
     *
     * <code>required string UIDPackageName = 1;</code>
     */
    boolean hasUIDPackageName();
    /**
     * <pre>
     *APK包名
     * </pre>
     *
     * <code>required string UIDPackageName = 1;</code>
     */
    java.lang.String getUIDPackageName();
    /**
     * <pre>
     *APK包名
     * </pre>
     *
     * <code>required string UIDPackageName = 1;</code>
     */
    com.google.protobuf.ByteString
        getUIDPackageNameBytes();

    /**
     * <pre>
     *游戏名称
     * </pre>
     *
     * <code>optional string appName = 2;</code>
     */
    boolean hasAppName();
    /**
     * <pre>
     *游戏名称
     * </pre>
     *
     * <code>optional string appName = 2;</code>
     */
    java.lang.String getAppName();
    /**
     * <pre>
     *游戏名称
     * </pre>
     *
     * <code>optional string appName = 2;</code>
     */
    com.google.protobuf.ByteString
        getAppNameBytes();

    /**
     * <pre>
     *XX游戏数据
     * </pre>
     *
     * <code>optional .xxpb.XXSoftDataV2 xxDataObject = 3;</code>
     */
    boolean hasXxDataObject();
    /**
     * <pre>
     *XX游戏数据
     * </pre>
     *
     * <code>optional .xxpb.XXSoftDataV2 xxDataObject = 3;</code>
     */
    XXGameCenter.XXSoftDataV2 getXxDataObject();

    /**
     * <pre>
     *助手Id
     * </pre>
     *
     * <code>optional int32 AssistId = 4;</code>
     */
    boolean hasAssistId();
    /**
     * <pre>
     *助手Id
     * </pre>
     *
     * <code>optional int32 AssistId = 4;</code>
     */
    int getAssistId();

    /**
     * <pre>
     *助手版本号
     * </pre>
     *
     * <code>optional string AssistVersion = 5;</code>
     */
    boolean hasAssistVersion();
    /**
     * <pre>
     *助手版本号
     * </pre>
     *
     * <code>optional string AssistVersion = 5;</code>
     */
    java.lang.String getAssistVersion();
    /**
     * <pre>
     *助手版本号
     * </pre>
     *
     * <code>optional string AssistVersion = 5;</code>
     */
    com.google.protobuf.ByteString
        getAssistVersionBytes();

    /**
     * <pre>
     *助手状态
     * </pre>
     *
     * <code>optional .xxpb.XXAndroidAssistState AssistState = 6;</code>
     */
    boolean hasAssistState();
    /**
     * <pre>
     *助手状态
     * </pre>
     *
     * <code>optional .xxpb.XXAndroidAssistState AssistState = 6;</code>
     */
    XXAndroidAssistState getAssistState();

    /**
     * <code>optional int32 HasComentUrl = 7;</code>
     */
    boolean hasHasComentUrl();
    /**
     * <code>optional int32 HasComentUrl = 7;</code>
     */
    int getHasComentUrl();

    /**
     * <code>optional int32 HasXXCircleUrl = 8;</code>
     */
    boolean hasHasXXCircleUrl();
    /**
     * <code>optional int32 HasXXCircleUrl = 8;</code>
     */
    int getHasXXCircleUrl();

    /**
     * <code>optional int32 HasInstUrl = 9;</code>
     */
    boolean hasHasInstUrl();
    /**
     * <code>optional int32 HasInstUrl = 9;</code>
     */
    int getHasInstUrl();

    /**
     * <code>optional int32 HasAssistUpdate = 10;</code>
     */
    boolean hasHasAssistUpdate();
    /**
     * <code>optional int32 HasAssistUpdate = 10;</code>
     */
    int getHasAssistUpdate();

    /**
     * <code>optional int32 HasGameUpdate = 11;</code>
     */
    boolean hasHasGameUpdate();
    /**
     * <code>optional int32 HasGameUpdate = 11;</code>
     */
    int getHasGameUpdate();
  }
}
