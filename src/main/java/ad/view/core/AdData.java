package ad.view.core;

/**
 * The fields of one ad report, filled by the report sources (norsatro) in turn. Each is the text
 * of one value; null when no source has filled it.
 */
public class AdData {
    public String textField01;
    public String textField02;
    public String textField03;
    public String textField04;
    public String textField05;
    public String textField06;
    public String textField07;
    public String textField08;
    public String textField09;
    public String textField10;
    public String textField11;
    public String textField12;
    public String textField13;
    public String textField14;
    public String textField15;
    public String textField16;
    public String textField17;
    public String textField18;
    public String textField19;
    public String textField20;
    public String textField21;
    public String textField37;
    public String textField38;
    public String textField39;
    public String textField69;
    public String textField70;
    public String textField71;
    public String textField72;
    public String textField73;
    public String textField74;
    public String textField75;
    public String textField76;
    public String textField77;
    public String textField78;
    public String textField79;
    public String textField80;
    public String textField81;
    public String textField82;
    public String textField83;
    public String textField84;
    public String textField85;
}
