package com.evredex.whynative.socket.constants;

/**
 * Contiguous cursor codes from 0 to 17; the number, not the name, is what identifies each shape,
 * so keep existing values fixed.
 */
public interface CursorStyle {
    int enum_IDC_ARROW = 0;//标准箭头
    int enum_IDC_IBEAM = 1;//I 形光束
    int enum_IDC_WAIT = 2;//沙漏
    int enum_IDC_CROSS = 3;/*十字线*/
    int enum_IDC_UPARROW = 4;/*垂直箭头*/
    int enum_IDC_SIZE = 5;/*大小箭头*/
    int enum_IDC_ICON = 6;/*图标*/
    int enum_IDC_SIZENWSE = 7;/*向西北的大小箭头和向东南的大小箭头*/
    int enum_IDC_SIZENESW = 8;/*向东北的大小箭头和向西南的大小箭头*/
    int enum_IDC_SIZEWE = 9;//大小箭头中指向东和西的
    int enum_IDC_SIZENS = 10;//大小箭头中指向南和北的
    int enum_IDC_SIZEALL = 11;//四角指向四个方向的箭头
    int enum_IDC_NO = 12;//表示"不"的斜二线符号
    int enum_IDC_HAND = 13;//手
    int enum_IDC_APPSTARTING = 14;//标准箭头和小沙漏
    int enum_IDC_HELP = 15;//标准箭头和问号
    int enum_IDC_PIN = 16;//PIN(表钉)
    int enum_IDC_PERSON = 17;//PERSON(某人)
}
