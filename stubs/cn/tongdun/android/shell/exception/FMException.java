// Stand-in for TongDun's FMException (the checked error FMAgent.init may declare).
package cn.tongdun.android.shell.exception;

public class FMException extends Exception {
}
