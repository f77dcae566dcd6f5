/*
 * Receives pre-processing status codes and animation results; the codes are consecutive integers
 * from 0 to 10, grouped into face, gift, sticker and AR chest states.
 */
package tv.athena.live.component.videoeffect.thunderbolt.beauty;

public interface IPreProcessListener {
  /**
   * Each constant is the previous one plus one, so inserting a constant shifts the value of every
   * constant after it.
   */
  int NO_MATTER               = 0;
  int HAS_FACE                = NO_MATTER + 1;
  int NO_FACE                 = HAS_FACE + 1;
  int GIFT_NONE               = NO_FACE + 1;
  int GIFT_STARTING           = GIFT_NONE + 1;
  int GIFT_STOP               = GIFT_STARTING + 1;
  int STICKER_SET             = GIFT_STOP + 1;
  int AR_CHEST_NONE           = STICKER_SET + 1;
  int AR_CHEST_LOCKED         = AR_CHEST_NONE + 1;
  int AR_CHEST_CLICK_FAIL     = AR_CHEST_LOCKED + 1;
  int AR_CHEST_CLICK_SUCCESS  = AR_CHEST_CLICK_FAIL + 1;

  void onPreProcessStatus(int statusCode);

  void animationCallbackBlock(String animationLabel, int startMode, int errorCode);

}
