/*
 * Holds per-frame detection results: face and body points with their counts and scores, plus frame
 * data; updateFacePoints sets the three face fields together.
 */
package tv.athena.live.component.videoeffect.thunderbolt.face;

import com.orangefilter.OrangeFilter;

public class FacePointInfo {
  public float[][] mFacePoints = null;
  public int mFaceCount = 0;
  public float[][] mBodyPoints = null;
  public float[][] mBodySocres = null;
  public int mBodyCount = 0;
  public float mFaceScore = 0f;
  public OrangeFilter.OF_FrameData mFrameData;

  public void updateFacePoints(int count, float fScore, float[][] pts) {
    mFaceCount = count;
    mFaceScore = fScore;
    mFacePoints = pts;
  }

}
