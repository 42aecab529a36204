#!/usr/bin/env python3
"""Stand-in for the app's PHP backend (nft-market.example, nft-backend.example, api.example).

A small HTTPS server on 127.0.0.1:443 that holds the seed data of seed.json in memory and computes
every answer from it, so each answer reflects what was done before. No mail is sent: send_mail.php
appends the OTP to the outbox file instead. run.sh starts it: server.py CERT KEY OUTBOX
"""
import json
import os
import random
import ssl
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "seed.json")) as seed:
    DATA = json.load(seed)
USERS = {u["id"]: u for u in DATA["users"]}
OTPS = {}
LOCK = threading.Lock()


def user(user_id):
    try:
        return USERS.get(int(user_id))
    except (TypeError, ValueError):
        return None


def error(message):
    return {"status": "error", "message": message}


def fetch_mynfts(p, images):
    u = user(p.get("user_id"))
    held = [n for n in DATA["nfts"] if u and n["holder"] == u["id"]]
    if not held:
        return error("No NFTs found")
    return {"status": "success", "nfts": [
        {"nft_id": n["id"], "image_url": images + n["image"], "purchase_price": n["purchase_price"],
         "purchase_time": n["purchase_time"]} for n in held]}


def sell_nft(p, images):
    u = user(p.get("user_id"))
    nft = next((n for n in DATA["nfts"] if str(n["id"]) == p.get("nft_id")), None)
    if not u or not nft or nft["holder"] != u["id"]:
        return error("You don't hold this NFT")
    nft["holder"] = None
    u["balance"] = round(u["balance"] + nft["price"], 2)
    return {"status": "success", "new_price": nft["price"], "new_wallet_balance": u["balance"]}


def get_numbers(p, images):
    return {"success": True, "data": DATA["numbers"]}


def verify_transaction(p, images):
    u = next((u for u in USERS.values() if u["username"] == p.get("username")), None)
    payment = next((t for t in DATA["payments"] if t["trx_id"] == p.get("trx_id")), None)
    if not u:
        return error("Unknown user")
    if not payment:
        return error("Transaction ID not found")
    if payment.get("used_by"):
        return error("Transaction ID already used")
    payment["used_by"] = u["id"]
    u["balance"] = round(u["balance"] + payment["amount"], 2)
    return {"status": "success",
            "message": "Deposit of %.2f verified. New balance: %.2f" % (payment["amount"], u["balance"])}


def get_ref_user(p, images):
    u = user(p.get("user_id"))
    return {"users": [{"name": r["name"], "email": r["email"], "image": images + "user.png"}
                      for r in DATA["users"] if u and r["referrer"] == u["id"]]}


def send_mail(p, images):
    u = user(p.get("userId"))
    if not u:
        return error("Unknown user")
    OTPS[u["id"]] = "%06d" % random.randrange(1000000)
    with open(sys.argv[3], "a") as outbox:
        outbox.write("To: %s OTP: %s\n" % (u["email"], OTPS[u["id"]]))
    return {"status": "success", "message": "OTP sent to " + u["email"]}


def verify_otp(p, images):
    u = user(p.get("user_id"))
    if u and p.get("otp") and OTPS.get(u["id"]) == p.get("otp"):
        return {"status": "success", "message": "OTP valid"}
    return error("Invalid OTP")


def withdraw_request(p, images):
    u = user(p.get("user_id"))
    try:
        amount = float(p.get("amount", ""))
    except ValueError:
        amount = 0
    if not u:
        return error("Unknown user")
    if not amount > 0:
        return error("Invalid amount")
    if amount > u["balance"]:
        return error("Insufficient balance: %.2f available" % u["balance"])
    if not p.get("wallet_address", "").strip():
        return error("No withdraw address")
    u["balance"] = round(u["balance"] - amount, 2)
    DATA.setdefault("withdrawals", []).append(
        {"user_id": u["id"], "amount": amount, "network": p.get("network"), "address": p["wallet_address"]})
    return {"status": "success", "message": "Withdraw of %.2f via %s requested. Balance: %.2f"
                                            % (amount, p.get("network"), u["balance"])}


ROUTES = {
    "/trove_nft/buy_sell_nft/nfts/fetch_mynfts.php": fetch_mynfts,
    "/trove_nft/buy_sell_nft/nfts/sell_nft.php": sell_nft,
    "/trove_nft/transection_file/private_transection_checker_api/get_numbers.php": get_numbers,
    "/trove_nft/transection_file/private_transection_checker_api/verify_transaction.php": verify_transaction,
    "/trove_nft/user_info/get_ref_user.php": get_ref_user,
    "/backend/email_verify/send_mail.php": send_mail,
    "/backend/email_verify/verify_otp.php": verify_otp,
    "/backend/transection_file/withdraw_request.php": withdraw_request,
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.answer({})

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        if "json" in self.headers.get("Content-Type", ""):
            self.answer(json.loads(body or "{}"))
        else:
            self.answer({k: v[0] for k, v in parse_qs(body).items()})

    def answer(self, params):
        url = urlparse(self.path)
        params.update({k: v[0] for k, v in parse_qs(url.query).items()})
        image = os.path.join(HERE, "images", os.path.basename(url.path))
        if url.path.startswith("/images/") and os.path.isfile(image):
            with open(image, "rb") as f:
                self.send("image/png", f.read())
        elif url.path in ROUTES:
            with LOCK:
                reply = ROUTES[url.path](params, "https://%s/images/" % self.headers["Host"])
            self.send("application/json", json.dumps(reply).encode())
        else:
            self.send_error(404)

    def send(self, content_type, data):
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", 443), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(sys.argv[1], sys.argv[2])
    server.socket = context.wrap_socket(server.socket, server_side=True)
    server.serve_forever()
