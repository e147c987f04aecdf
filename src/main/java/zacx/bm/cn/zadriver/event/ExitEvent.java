package zacx.bm.cn.zadriver.event;

/**
 * @explain 退出
 */
public class ExitEvent {
}
