#!/usr/bin/env python3
"""Stand-in for the app's server (its real server can't be had here).

Serves the requests of com.utils.SendRequest on 127.0.0.1 from the seed data in data.json, and
keeps what the app changes (registrations, profiles, passwords, linked accounts, SMS alert flags,
theft reports) while it runs. The SMS gateway is not rebuilt: each SMS is printed on standard
output as "SMS to <phone>: <text>".

Start: python3 stubs/server.py <port>
"""
import json
import os
import sys
import threading
from datetime import datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
DATA["thefts"] = []
LOCK = threading.Lock()
DATE = "%Y-%m-%d %H:%M:%S"


def sms(phone, text):
    print("SMS to %s: %s" % (phone, text), flush=True)


def user(name):
    return next((u for u in DATA["users"] if u["username"] == name), None)


def consumer(site, account):
    return next((c for c in DATA["consumers"] if c["site"] == site and c["account"] == account), None)


def bills(site, account):
    """The account's bills, newest first."""
    found = [b for b in DATA["bills"] if b["site"] == site and b["account"] == account]
    return sorted(found, key=lambda b: b["bill_date"], reverse=True)


def money(value):
    return "%.2f" % value


def units(bill):
    return bill["present_reading"] - bill["previous_reading"]


def net_amount(bill):
    return bill["water_charges"] + bill["sw_charges"] + bill["arrears"] + bill["sundry"]


def average_units(found):
    return str(sum(units(b) for b in found) // len(found))


def history_row(bill):
    return {"BILL_DATE": bill["bill_date"], "NET_AMOUNT": money(net_amount(bill)), "AMT_PAID": money(bill["amt_paid"]),
            "UNITSCONSUMED": str(units(bill)), "DUE_DATE": bill["due_date"], "LATEFEE": money(bill["late_fee"]),
            "BM": bill["bm"], "PRESENT_READING": str(bill["present_reading"]), "PREVIOUS_READING": str(bill["previous_reading"]),
            "PREVIOUS_READ_DATE": bill["prev_read_date"], "STATUS": bill["status"], "CURR_STATUS": bill["curr_status"],
            "SW_CHARGES": money(bill["sw_charges"]), "WATER_CHGS": money(bill["water_charges"]),
            "ARREARS": money(bill["arrears"]), "SUNDRY_AMOUNT": money(bill["sundry"])}


def last_bill_row(bill):
    c = consumer(bill["site"], bill["account"])
    zero = "0.00"
    return {"BILLISSUEDATE": bill["bill_date"], "BILLAMOUNTBEFOREDUEDATE": money(net_amount(bill)),
            "DUEDATECASH": bill["due_date"], "BILLNO": bill["bill_no"], "TARIFF": c["tariff"], "ARREARS": money(bill["arrears"]),
            "DEMAND": money(bill["water_charges"] + bill["sw_charges"]), "OTHERS": money(bill["sundry"]),
            "UNITSCONSUMED": str(units(bill)), "RDNGDATE": bill["bill_date"], "CONNECTEDLOAD": c["connected_load"],
            "METERSERIALNO": c["meter"], "PRESENTREADING": str(bill["present_reading"]),
            "PREVIOUSREADING": str(bill["previous_reading"]), "MC": "1",
            "AVERAGE": average_units(bills(bill["site"], bill["account"])), "BILLINGDEMAND": zero, "PF": zero,
            "FCAMT": zero, "ECAMT": money(bill["water_charges"]), "TODCHARGES": zero, "PFPEN": zero,
            "PENAMT": money(bill["late_fee"]), "INTEREST": zero, "TAX": money(bill["sw_charges"]), "GOKSUBSIDY": zero,
            "BM": bill["bm"]}


def login(name, password):
    u = user(name)
    if u is None or u["password"] != password:
        return "notfound"
    return "@@@".join(["SUCCESS", u["site"], u["account"], u["name"], u["phone"], u["email"],
                       consumer(u["site"], u["account"])["ue_code"]])


def account_details(account, site):
    found = bills(site, account)
    if not found:
        return "[]"
    b = found[0]
    month = datetime.strptime(b["bill_date"], DATE).strftime("%Y%m")
    due = net_amount(b) - b["amt_paid"]
    return "@@@".join(["SUCCESS", money(due), money(due + b["late_fee"]),
                       b["due_date"], str(units(b)), b["bill_date"], b["bill_no"], month])


def history(account, site, paid_only):
    rows = [history_row(b) for b in bills(site, account) if b["amt_paid"] > 0 or not paid_only]
    return json.dumps({"result": rows}) if rows else "[]"


def update_profile(name, username, email, phone):
    u = user(username)
    if u is None:
        return "Not Updated Please Again Try Later"
    u.update(name=name, email=email, phone=phone)
    return "Successfully Updated"


def recover_password(phone):
    u = next((u for u in DATA["users"] if u["phone"] == phone), None)
    if u is None:
        return "Unable To Recover Password"
    sms(phone, "Your password is %s" % u["password"])
    return "Password Sent to Registered Mobile Number"


def registration_check(site, username, account):
    if user(username) is not None:
        return "user_exists"
    if site not in DATA["sites"]:
        return "connection error"
    if consumer(site, account) is None:
        return "invalid_account"
    return None


def send_otp(site, username, name, password, email, phone, account, otp):
    refusal = registration_check(site, username, account)
    if refusal:
        return refusal
    sms(phone, "Your OTP for registration is %s" % otp)
    return "verify_otp"


def insert_user(rows):
    r = rows[0]
    if registration_check(r["SDOCODE"], r["USERNAME"], r["ACCONTNO"]):
        return "not inserted"
    DATA["users"].append({"username": r["USERNAME"], "password": r["PASSWORD"], "name": r["FULLNAME"], "email": r["EMAIL"],
                          "phone": r["PHONE"], "site": r["SDOCODE"], "account": r["ACCONTNO"],
                          "accounts": [[r["SDOCODE"], r["ACCONTNO"]]], "sms": "NOT_ACTIVE"})
    return "inserted"


def sms_status(username, phone):
    u = user(username)
    return u["sms"] if u else "[]"


def sms_switch(username, phone, state):
    u = user(username)
    if u is None:
        return "[]"
    u["sms"] = "ACTIVE" if state == "ON" else "NOT_ACTIVE"
    return "ACTIVATED" if state == "ON" else "DE_ACTIVATED"


def billing_data(imei, site, account, month):
    c = consumer(site, account)
    found = bills(site, account)
    if c is None or not found:
        return "[]"
    last = found[0]
    return json.dumps([{"conn_no": account, "name": c["name"], "house_no": c["house_no"], "addr": c["addr"],
                        "tariff": c["tariff"], "prev_rdng": str(last["present_reading"]),
                        "prev_rdng_status": last["status"] or "AV", "sitecode": site, "prev_rdng_date": last["bill_date"],
                        "present_monthyear": month,
                        "average_units": average_units(found)}])


def self_bill_page(query):
    q = {k: v[0] for k, v in parse_qs(query).items()}
    site, account = q.get("siteCode", ""), q.get("User_Account_no", "")
    if consumer(site, account) is None:
        return "<html><body><h3>Account not found</h3></body></html>"
    try:
        used = float(q["presentReading"]) - float(q["previousRead"])
    except (KeyError, ValueError):
        return "<html><body><h3>Invalid readings</h3></body></html>"
    rate = DATA["sites"][site]["rate"]
    return ("<html><body><h3>Self Bill Calculation</h3><p>Consumer: %s</p><p>Account: %s</p>"
            "<p>Previous reading: %s</p><p>Present reading: %s</p><p>Status: %s</p>"
            "<p>Units: %s</p><p>Rate: %s</p><p>Amount: %s</p></body></html>"
            % (q.get("consumername", ""), account, q["previousRead"], q["presentReading"], q.get("ConnectionStatus", ""),
               "%g" % used, money(rate), money(used * rate)))


def change_password(username, old, new):
    u = user(username)
    if u is None or u["password"] != old:
        return "Invalid Old Password"
    u["password"] = new
    return "Password Changed Successfully"


def linked_accounts(username):
    u = user(username)
    return json.dumps([{"ACCOUNTNO": a, "SDOCODE": s, "NAME": consumer(s, a)["name"]} for s, a in (u["accounts"] if u else [])])


def add_account(username, site, account):
    u = user(username)
    if u is None or consumer(site, account) is None:
        return "invalid_account"
    if [site, account] not in u["accounts"]:
        u["accounts"].append([site, account])
    return "added"


def remove_account(username, site, account):
    u = user(username)
    if u and [site, account] in u["accounts"]:
        u["accounts"].remove([site, account])
    return "removed"


def theft(rows):
    report = rows[0]
    DATA["thefts"].append(report)
    photos = sum(1 for k in ("IMAGE1", "IMAGE2", "IMAGE3") if report.get(k))
    print("Theft report from %s: account %s, %s, %s, %d photo(s), location %s,%s" % (
        report.get("USERNAME"), report.get("ACCOUNT"), report.get("ADDRESS"), report.get("DESCRIPTION"), photos,
        report.get("LATITUDE"), report.get("LONGITUDE")), flush=True)
    return "inserted"


def last_bill_notice(rows):
    found = bills(str(rows[0].get("sdoCode", "")).strip(), str(rows[0].get("accNo", "")).strip())
    return json.dumps([last_bill_row(found[0])]) if found else "[]"


def general_notices(rows):
    site = str(rows[0].get("sdoCode", "")).strip()
    found = sorted((n for n in DATA["notices"] if n["site"] == site), key=lambda n: n["NOT_DATE"], reverse=True)
    return json.dumps([{k: n[k] for k in ("NOT_DATE", "TITLE", "MESSAGE")} for n in found]) if found else "[]"


GET = {
    ("login", "check"): login,
    ("accountdetails",): account_details,
    ("register", "previousBillDetails"): lambda a, s: history(a, s, False),
    ("register", "PreviousPayments"): lambda a, s: history(a, s, True),
    ("register", "updateprofile"): update_profile,
    ("register", "recoverPasswordAndroid"): recover_password,
    ("register", "validation_to_send_otp"): send_otp,
    ("register", "smsRegistration"): sms_status,
    ("register", "smsDeactivation"): sms_switch,
    ("downloadbilldata",): billing_data,
    ("register", "changePassword"): change_password,
    ("register", "accounts"): linked_accounts,
    ("register", "addAccount"): add_account,
    ("register", "removeAccount"): remove_account,
}
POST = {
    "register/insertRegisterData": insert_user,
    "register/theftDetails": theft,
    "notification/lastBill": last_bill_notice,
    "notification/general": general_notices,
}


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, body):
        data = body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "text/html; charset=utf-8" if body.startswith("<html") else "text/plain; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path.rstrip("/").endswith("Modules/SelfBillCalculation.aspx"):
            return self.reply(200, self_bill_page(url.query))
        segments = [unquote(s) for s in url.path.strip("/").split("/")]
        for prefix, handler in GET.items():
            if tuple(segments[:len(prefix)]) == prefix:
                try:
                    with LOCK:
                        return self.reply(200, handler(*segments[len(prefix):]))
                except TypeError:
                    break
        self.reply(404, "<html><body>Not found</body></html>")

    def do_POST(self):
        path = urlsplit(self.path).path.strip("/")
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        if path not in POST:
            return self.reply(404, "<html><body>Not found</body></html>")
        try:
            rows = json.loads(body)
        except ValueError:
            return self.reply(400, "<html><body>Bad request</body></html>")
        with LOCK:
            self.reply(200, POST[path](rows))

    def log_message(self, fmt, *args):
        sys.stderr.write("%s\n" % (fmt % args))


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("Stand-in server on http://127.0.0.1:%d/" % server.server_address[1], flush=True)
    server.serve_forever()
