// SCAFFOLD: replace with the real class
package in.ralsarel.maths4kids;
public class ButtonClickerObserver implements com.amazon.inapp.purchasing.PurchasingObserver {
 public ButtonClickerObserver(WelcomeActivity a) {}
}
