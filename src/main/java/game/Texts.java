/*
 * Constant labels, messages and menu entries that the screens and dialogs draw. Callers read the
 * arrays by index, so reordering an array changes which entry a caller gets.
 */
package game;

/**
 * The texts the screens show.
 */
public final class Texts {
	public static final String delete = "Xóa";
	public static final String back = "Trở lại";
	public static final String create = "Tạo";
	public static final String send = "Gửi";
	/**
	 * The right soft key of TextDialog, and the task menu's last entry when no task is running.
	 */
	public static final String close = "Đóng";
	public static final String exit = "Thoát";
	public static final String login = "Đăng nhập";
	public static final String account = "Tài khoản";
	public static final String password = "Mật khẩu";
	public static final String loginMessage = "Nhập tài khoản và mật khẩu";
	public static final String connectionLost = "Không kết nối được máy chủ";
	public static final String[] infoLabels = { "lúc", " góp", "rút", "nhận", "tiêu", " nộp", "được thưởng" };
	public static final String chat = "Chat";
	public static final String revive = "Hồi sinh";
	public static final String tooFarMessage = "Mục tiêu ở quá xa";
	public static final String modeOnLabel = "Tự động: bật";
	public static final String modeOffLabel = "Tự động: tắt";
	public static final String enemyPrefix = "Kẻ thù của";
	public static final String enemySuffix = "!";
	public static final String gainedText = "Nhận được";
	public static final String failedText = "Thất bại:";
	public static final String joinText = "thành";
	public static final String sort = "Sắp xếp";
	public static final String move = "Chuyển";
	public static final String[] storages = { "Hành trang", "Rương", "Trang bị" };
	public static final String menu = "Menu";
	/**
	 * The task menu joins this, a space and the running task's label into its last entry.
	 */
	public static final String stop = "Dừng";
	/**
	 * The entry right after the task labels in the task menu; picking it starts a map search on a
	 * new thread.
	 */
	public static final String mapSearch = "Tìm bản đồ";
	public static final String select = "Chọn";
	public static final String use = "Dùng";
	/**
	 * Index 1 is the task menu's title.
	 */
	public static final String[] gameMenu = { "Hành trang", "Tự động", "Cài đặt Auto", "Save Auto", "Load Auto", "Danh sách PK", "Thông tin bang" };
	public static final String[] autoSettings = { "Tự dùng bình máu", "Tự dùng bình khí", "Tự dùng vật phẩm", "Tự buff", "Tự mua bình máu", "Tự đi về chỗ đánh" };
	public static final String on = "bật";
	public static final String off = "tắt";
	public static final String saved = "Đã lưu cài đặt";
	public static final String loaded = "Đã tải cài đặt";
	public static final String[] pkMenu = { "Thêm tên", "Xóa tên", "Xóa hết" };
	public static final String pkList = "Danh sách PK";
	public static final String name = "Tên";
	public static final String charName = "Tên";
	public static final String[] genders = { "Nam", "Nữ" };
	/**
	 * Two rows of four, the same count as genders.
	 */
	public static final String[][] hairStyles = { { "Tóc 1", "Tóc 2", "Tóc 3", "Tóc 4" }, { "Tóc 1", "Tóc 2", "Tóc 3", "Tóc 4" } };
	public static final String[] createCharItems = { "Tên", "Giới tính", "Kiểu tóc" };
	public static final String pleaseWait = "Vui lòng chờ...";
}
