/*
 * A Glide transformation that redraws a bitmap inside a rounded rectangle. Each corner is rounded
 * or square according to a four-bit mask, and the shape has an inset margin and a stroked border.
 * transform paints the source through a shader into a pooled bitmap of the same size, and
 * drawRoundedBorder builds the path and draws the fill and then the stroke along it.
 */
package com.soltetec.newstar.support.image2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornerTransformation extends BitmapTransformation {

  private BitmapPool bitmapPool;

  private int cornerRadius;
  private int margin;
  private int borderWidth;
  private int borderColor;
  // 角落类型（每一位代表一个Corner，1有圆角，0无）是否绘制某一个角，1代表绘制，0代表不绘制，四位从高到低分别为左上，右上，右下，左下
  private int cornerFlags;

  /**
   * 自定义圆角
   * @param context
   * @param cornerRadius 圆角半径
   * @param margin 距离view的距离
   * @param borderWidth 背景框的宽度
   * @param borderColor 背景框的颜色
   * @param cornerFlag 圆角的位置
   */
  public RoundedCornerTransformation(Context context, int cornerRadius, int margin,
                                     int borderWidth, int borderColor, int cornerFlag){
    bitmapPool = Glide.get(context).getBitmapPool();
    this.cornerRadius = cornerRadius;
    this.margin = margin;
    this.borderColor = borderColor;
    this.borderWidth = borderWidth;
    this.cornerFlags = cornerFlag;
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    // The output takes the source's own width and height, not outWidth by outHeight.
    int width = toTransform.getWidth();
    int height = toTransform.getHeight();
    // 复用池子里的内存
    Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    // With CLAMP, the shader maps source pixels one to one onto the canvas, so filling the path
    // shows the image only inside it.
    paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    borderPaint.setColor(borderColor);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setStrokeWidth(borderWidth);

    drawRoundedBorder(canvas, paint,width, height, borderPaint);
    return bitmap;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
  }

  private void drawRoundedBorder(Canvas canvas, Paint paint, float width, float height, Paint borderPain){
    // This is integer division, so a borderWidth of 5 gives 2. The stroke is centred on the path,
    // so insetting by the margin plus half the width keeps the stroke inside the margin.
    float borderWidth_2 = borderWidth/2;
    float cFLeft = margin+borderWidth_2;
    float cFTop = margin+borderWidth_2;
    float cFRightBottomInner = width-margin-borderWidth_2;
    float cFBottomInner = height-margin-borderWidth_2;
    Path mPath = new Path();
    float[] cornerRadiuss = new float[8];
    int cornerFlags = this.cornerFlags;
    // Reading the mask lowest bit first fills the radii array from its last pair backwards,
    // matching addRoundRect's order of top-left, top-right, bottom-right, bottom-left. Example:
    // flags 12, binary 1100, round top-left and top-right only.
    for(int i = 3; i >= 0; i--){
      cornerRadiuss[i*2+1] = (cornerFlags & 0x1) > 0 ?  cornerRadius : 0;//Y方向圆角
      cornerRadiuss[i*2] = (cornerFlags & 0x1) > 0 ?  cornerRadius : 0;//X方向圆角
      cornerFlags >>= 1;
    }
    mPath.addRoundRect(new RectF(cFLeft,cFTop,cFRightBottomInner,cFBottomInner),cornerRadiuss, Path.Direction.CW);
    // The fill is drawn first and the stroke second, so the border is painted over the edge of the
    // image.
    canvas.drawPath(mPath, paint);
    canvas.drawPath(mPath, borderPain);
  }


}
