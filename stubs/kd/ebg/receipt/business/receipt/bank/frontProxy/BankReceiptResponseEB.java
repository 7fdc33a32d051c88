/* Stand-in for the host receipt framework: the result of one bank call. */
package kd.ebg.receipt.business.receipt.bank.frontProxy;

public class BankReceiptResponseEB {
    private final int code;
    private final String message;
    private final Object data;

    private BankReceiptResponseEB(ResultEnum result, String message, Object data) {
        this.code = result.getCode();
        this.message = message;
        this.data = data;
    }

    public static BankReceiptResponseEB success(Object data) {
        return new BankReceiptResponseEB(ResultEnum.SUCCESS, null, data);
    }

    public static BankReceiptResponseEB fail(String message) {
        return new BankReceiptResponseEB(ResultEnum.FAIL, message, null);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public enum ResultEnum {
        SUCCESS(0), FAIL(1);

        private final int code;

        ResultEnum(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
