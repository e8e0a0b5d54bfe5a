package com.lzf.easyfloat;

public final class R {
  public static final class attr {
    public static final int arcWidth=0x7f040031;

    public static final int circleColor=0x7f0400bd;

    public static final int dotAngle=0x7f04011c;

    public static final int dotSize=0x7f04011d;

    public static final int durationTime=0x7f04012c;

    public static final int inRangeColor=0x7f040185;

    public static final int loadingColor=0x7f040201;

    public static final int normalColor=0x7f040250;

    public static final int progressBgColor=0x7f04027e;

    public static final int progressColor=0x7f04027f;

    public static final int progressText=0x7f040280;

    public static final int progressTextColor=0x7f040281;

    public static final int progressTextSize=0x7f040282;

    public static final int progressWidth=0x7f040283;

    public static final int radius=0x7f040287;

    public static final int shapeType=0x7f0402a6;

    public static final int zoomSize=0x7f04034c;
  }
  public static final class drawable {
    public static final int add_normal=0x7f08005d;

    public static final int add_selected=0x7f08005e;

    public static final int icon_delete_normal=0x7f080086;

    public static final int icon_delete_selected=0x7f080087;
  }
  public static final class id {
    public static final int circle=0x7f09005f;

    public static final int iv_add=0x7f0900df;

    public static final int iv_delete=0x7f0900e1;

    public static final int oval=0x7f090156;

    public static final int rect=0x7f090167;

    public static final int tv_add=0x7f0901ca;

    public static final int tv_delete=0x7f0901cb;
  }
  public static final class layout {
    public static final int default_add_layout=0x7f0c0030;

    public static final int default_close_layout=0x7f0c0031;
  }
  public static final class string {
    public static final int add_floating_window=0x7f0f001d;

    public static final int app_name=0x7f0f0025;

    public static final int delete_floating_window=0x7f0f0057;
  }
  public static final class styleable {
    public static final int[] CircleLoadingView={
      0x7f040031, 0x7f04011c, 0x7f04011d, 0x7f04012c,
      0x7f040201
    };
    public static final int CircleLoadingView_arcWidth=0;
    public static final int CircleLoadingView_dotAngle=1;
    public static final int CircleLoadingView_dotSize=2;
    public static final int CircleLoadingView_durationTime=3;
    public static final int CircleLoadingView_loadingColor=4;
    public static final int[] DefaultCloseView={
      0x7f040185, 0x7f040250, 0x7f0402a6, 0x7f04034c
    };
    public static final int DefaultCloseView_inRangeColor=0;
    public static final int DefaultCloseView_normalColor=1;
    public static final int DefaultCloseView_shapeType=2;
    public static final int DefaultCloseView_zoomSize=3;
    public static final int[] TasksCompletedView={
      0x7f0400bd, 0x7f04027e, 0x7f04027f, 0x7f040280,
      0x7f040281, 0x7f040282, 0x7f040283, 0x7f040287
    };
    public static final int TasksCompletedView_circleColor=0;
    public static final int TasksCompletedView_progressBgColor=1;
    public static final int TasksCompletedView_progressColor=2;
    public static final int TasksCompletedView_progressText=3;
    public static final int TasksCompletedView_progressTextColor=4;
    public static final int TasksCompletedView_progressTextSize=5;
    public static final int TasksCompletedView_progressWidth=6;
    public static final int TasksCompletedView_radius=7;
  }
}
